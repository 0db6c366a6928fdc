// Stand-in for the game's server, which this project does not have (see README.md).
package stub;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in server: the plain map catalogue. The 24 map keys of the client's LocalizedOptions (index = MapType
 * ordinal), each with 10 to 14 countries laid out on a grid over an 800x500 map image: a name, a position
 * (x, y in image pixels, y from the top) and the grid neighbours, plus a few diagonals. Generated, deterministic.
 */
final class Catalogue {

	static final String[] KEYS = {"classic", "britainAndIreland", "germany", "eleiria", "brooklyn", "medievalItaly",
			"normanInvasion", "hongKong", "orcsVsHumans", "middleEarth", "tidestone", "greekCityStates", "asia", "tamriel",
			"vietnam", "middleEast", "classicBalance", "romanEmpire", "classicVariant", "europeWWII", "pacificWWII", "chasm",
			"vanmarl", "hornsharkIsland"};

	static final int WIDTH = 800, HEIGHT = 500;

	private static final String[] NAMES = {"Northmark", "Eastmoor", "Southvale", "Westreach", "Highfield", "Lowland",
			"Riverton", "Stonehill", "Greenwood", "Ironcoast", "Lakeshore", "Redcliff", "Ashford", "Frostpeak"};

	static final class Country {
		final int id, x, y;
		final String name;
		final List<Integer> neighbours = new ArrayList<>();

		Country(int id, String name, int x, int y) {
			this.id = id;
			this.name = name;
			this.x = x;
			this.y = y;
		}
	}

	private Catalogue() {
	}

	static boolean isMap(int mapType) {
		return mapType >= 0 && mapType < KEYS.length;
	}

	/** The countries of a map; slot i has id i. */
	static List<Country> countries(int mapType) {
		int n = 10 + mapType % 5, cols = 4 + mapType % 2, rows = (n + cols - 1) / cols;
		List<Country> list = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			int r = i / cols, c = i % cols;
			list.add(new Country(i, NAMES[(i + mapType) % NAMES.length],
					(2 * c + 1) * WIDTH / (2 * cols) + ((i + mapType) % 3 - 1) * 25, (2 * r + 1) * HEIGHT / (2 * rows)));
		}
		for (int i = 0; i < n; i++) {
			int c = i % cols;
			if (c + 1 < cols && i + 1 < n) {
				join(list, i, i + 1);
			}
			if (i + cols < n) {
				join(list, i, i + cols);
			}
			if (c + 1 < cols && i + cols + 1 < n && (i + mapType) % 3 == 0) {
				join(list, i, i + cols + 1);
			}
		}
		return list;
	}

	private static void join(List<Country> list, int a, int b) {
		list.get(a).neighbours.add(b);
		list.get(b).neighbours.add(a);
	}

	/** A map as getMapsReply/getMapReply give it: every value but id is a one-element array. */
	static ObjectNode map(int mapType) {
		ObjectNode m = StandInServer.obj().put("id", mapType);
		m.putArray("enabled").add(true);
		m.putArray("title").add(KEYS[mapType]);
		m.putArray("filenameThumbnail").add(KEYS[mapType] + ".thumbnail");
		m.putArray("isScenario").add(false);
		m.putArray("scenarioNumberPlayers").add(0);
		m.putArray("width").add(WIDTH);
		m.putArray("height").add(HEIGHT);
		m.putArray("description").add(countries(mapType).size() + " countries.");
		return m;
	}
}
