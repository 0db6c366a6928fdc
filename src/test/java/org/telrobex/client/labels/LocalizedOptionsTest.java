/*
 * Checks that the create-game select boxes and the game-detail labels agree. Every item shown in a
 * box must map through LocalizedOptions to a distinct code, and the Util label built from a game
 * JSON holding that code must end with the same item text. Map keys and shown map titles are
 * checked the same way against the enum ordinals. The panel is built on the libGDX thread, and its
 * private select boxes are read by reflection.
 */
package org.telrobex.client.labels;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.GdxTestHarness;
import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.YesNo;
import org.telrobex.client.ui.deployment.GameStage;
import org.telrobex.client.ui.games.CreateGamePanel;

/** The create-game options read as the codes a game is sent with, and those codes shown again as the same options. */
public class LocalizedOptionsTest {
	/**
	 * Turns a code into the label the game shows for it; it may throw because building the JSON
	 * can.
	 */
	private interface Back {
		String label(int ordinal) throws Exception;
	}

	private static JSONObject game(String key, Object value) throws Exception {
		// A single-field game, since each Util getter below reads one field.
		return new JSONObject().put(key, value);
	}

	/** Every item of the panel's select box reads as its own code, and the game's label for that code is the item. */
	private static void check(CreateGamePanel panel, String box, ToIntFunction<String> ordinal, Back back) throws Exception {
		// Looked up by field name, so renaming a select box field breaks this lookup.
		Field field = CreateGamePanel.class.getDeclaredField(box);
		field.setAccessible(true);
		Set<Integer> seen = new HashSet<>();
		for (Object item : ((SelectBox<?>) field.get(panel)).getItems()) {
			int code = ordinal.applyAsInt((String) item);
			// A negative code means an unknown item, and a repeated code means two items map to
			// one option; either fails with the box and item named.
			assertTrue(box + " " + item, code >= 0 && seen.add(code));
			// Uses endsWith rather than equals, since the game's label may put other text before
			// the option's text.
			assertTrue(box + " " + item, back.label(code).endsWith((String) item));
		}
	}

	@Test
	public void createOptionsReadBackAsTheGameShowsThem() throws Exception {
		GdxTestHarness.start();
		GdxTestHarness.onGdx(() -> {
			CreateGamePanel panel = new CreateGamePanel(new GameStage());
			panel.buildLayout();
			LocalizedOptions options = LocalizedOptions.getInstance();
			Util util = Util.getInstance();
			check(panel, "fortificationsSelect", options::fortificationOrdinal, o -> util.getFortifications(game("fortification", o)));
			check(panel, "turnOrderSelect", options::turnOrderOrdinal, o -> util.getTurnOrder(game("turn_order", o)));
			check(panel, "bonusCardsSelect", options::cardsOrdinal, o -> util.getBonusCards(game("cards", o)));
			check(panel, "turnDurationSelect", options::turnDurationOrdinal, o -> util.getTurnDuration(game("turn_duration", o)));
			check(panel, "turnLimitSelect", options::turnLimitOrdinal, o -> util.getTurnLimit(game("turn_limit", o)));
			check(panel, "scoringSelect", options::scoringOrdinal, o -> util.getScoring(game("scoring", o)));
			check(panel, "teamsSelect", options::teamOrdinal, o -> util.getTeamWithLabel(game("team", o)));
			check(panel, "minimumRankSelect", options::rankOrdinal, o -> util.getMinimumRankWithLabel(game("minimum_rank", o)));
			check(panel, "specialUnitsSelect", options::yesNoOrdinal,
					o -> util.getSpecialUnitsWithLabel(game("is_special_units", o == YesNo.YES.ordinal())));
			// Text that names no option reads as -1.
			assertEquals(-1, options.fortificationOrdinal("Nowhere"));
			return null;
		});
	}

	/** A game's map_title (a key) and a title shown in the lobby (its label) name the same map. */
	@Test
	public void mapKeysAndTitlesNameTheSameMap() throws Exception {
		// Runs on the test thread; only the bundle and the options object are read.
		GdxTestHarness.start();
		LocalizedOptions options = LocalizedOptions.getInstance();
		Field keys = LocalizedOptions.class.getDeclaredField("mapKeys");
		keys.setAccessible(true);
		// mapKeys maps each enum constant to its bundle key.
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) keys.get(options)).entrySet()) {
			String key = (String) entry.getValue();
			int ordinal = ((Enum<?>) entry.getKey()).ordinal();
			// Both the key and the bundle's text for it must map back to the constant's ordinal.
			assertEquals(key, ordinal, options.mapKeyOrdinal(key));
			assertEquals(key, ordinal, options.mapOrdinal(TelroBexGame.assets.bundle.get(key)));
		}
		assertEquals(-1, options.mapKeyOrdinal("atlantis"));
	}
}
