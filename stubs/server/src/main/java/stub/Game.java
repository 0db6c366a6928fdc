// Stand-in for the game's server, which this project does not have (see README.md).
package stub;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import com.corundumstudio.socketio.SocketIOClient;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Stand-in server: one game, its plain rules and the in-game events. A game starts when its seats fill: the
 * countries of its map (Catalogue) are dealt round the seats, turn order is seat order, round 1 begins (with
 * is_random_deploy false, round 1 is the placement round everybody plays at once).
 *
 * In-game events accepted (client → server). A country is named by its slot index, the "id" of game.country[i].
 * Every move also carries game_id and user_id; a move of a player who may not act now is refused.
 *   getGame      {game_id}                                → getGameReply {result: game} (the socket now watches this game)
 *   getLog       {game_id}                                → getLogReply {result: {game_id, text}}: lines joined by "!b", with
 *                                                            GameLogDialog's codes (!p<i> = game.player[i]; card names plain)
 *   getChat      {game_id}                                → getChatReply {result: {game_id, chat: [{player_id, username, text}]}}
 *   chatGame     {chat}                                   → getChatReply to the watchers, chatNotify {result: "name: text"} to the others
 *   deploy       {country_id, armies}                     → deployReply {game_id, player, country, armies}
 *   placeCapital {country_id}                             → countryUpdate (is_capitals games, one capital a player)
 *   placeUnit    {country_id, type}                       → countryUpdate, playerUpdate (type: DefenderType ordinal, from player.unit)
 *   endDeploy    {}                                       → playerUpdate (deploy → attack; in the placement round: the player is done)
 *   attack       {from_country_id, to_country_id, armies, mode}
 *                                                         → attackReply {result: {game_id, player_id, from_country, to_country,
 *                                                            attacker_losses, defender_losses, attack_dice, defend_dice, captured}};
 *                                                            armies = how many may be lost, mode 0 = one roll, 1 = until dead; on a
 *                                                            capture the dice count moves in, and countryCapturedReply {game_id,
 *                                                            player_id, from_country, to_country, max} follows
 *   advance      {from_country_id, to_country_id, armies} → countryUpdate ×2 (more armies into the country just taken; logged)
 *   endAttack    {}                                       → playerUpdate (attack → fortify)
 *   fortify      {from_country_id, to_country_id, armies} → countryUpdate ×2 (reach by the game's fortification, see canReach)
 *   moveUnit     {from_country_id, to_country_id, type}   → countryUpdate ×2 (fortify phase; a leader or artillery, same reach)
 *   endTurn      {}                                       → playerUpdate (a card if it took a country this turn; then the next
 *                                                            player, team or round)
 *   playCards    {card: [id, id, id]}                     → playerUpdate (deploy phase; three of a type or one of each: bonus
 *                                                            reinforcements by card mode, +2 armies on each card's own country)
 *   redeemCard   {type, card}                             → playerUpdate (special-units games: the card becomes a unit in player.unit)
 *   surrender    {player_id}                              → playerUpdate (the sender's own player surrenders; its countries turn neutral)
 *   togglePause  {player_id}                              → (pauses or resumes the game and its clock)
 * After every change updateGameReply {result: game} goes to every socket watching the game; a refused move gets it alone.
 *
 * Objects sent, besides the lobby keys of protocol.md §4.1:
 *   game    + map_type, map_width, map_height, sets_played, player[], country[]
 *   player  {id, user_id, username, userrank, is_online, team, is_turn_started (deploy ended), is_performed_move (attack
 *            ended), is_fortify_completed (turn ended), is_eliminated, reinforcements (armies left to deploy),
 *            card: [{id, type 1-3, name, template_id}], unit: [DefenderType ordinals not placed yet]}
 *   country {id, name, x, y (pixels on the map image, y from the top), neighbour: [id], player_id (null: neutral), armies,
 *            unit: [DefenderType ordinals], is_capital}
 */
final class Game {

	static final long[] DURATIONS = {5 * 60000L, 7 * 60000L, 15 * 60000L, 18 * 3600000L, 24 * 3600000L};
	static final int[] TURN_LIMITS = {0, 10, 20, 30, 50, 100};
	static final int[] ESCALATION = {4, 6, 8, 10, 12, 15};
	static final int LEADER = 0, ARTILLERY = 1, FORTIFICATION = 2;
	static final int SEQUENTIAL = 0, SIMULTANEOUS = 1;
	static final int ADJACENT = 0, BORDERING = 1, CONNECTED = 2;

	final class Player {
		final int id = server.nextPlayerId++, userId;
		int team, armiesLeft, moves;
		boolean turnStarted, performedMove, fortifyCompleted, eliminated, captured;
		final List<Card> cards = new ArrayList<>();
		final List<Integer> units = new ArrayList<>();

		Player(int userId) {
			this.userId = userId;
		}

		String phase() {
			if (!acting(this)) {
				return "none";
			}
			return !turnStarted ? "deploy" : !performedMove ? "attack" : "fortify";
		}

		String code() {
			return "!p" + players.indexOf(this);
		}

		ObjectNode toJson() {
			StandInServer.User u = server.users.get(userId);
			ObjectNode o = StandInServer.obj().put("id", id).put("user_id", userId).put("username", u.username)
					.put("userrank", u.rank()).put("is_online", server.isOnline(userId)).put("team", team)
					.put("is_turn_started", turnStarted).put("is_performed_move", performedMove)
					.put("is_fortify_completed", fortifyCompleted).put("is_eliminated", eliminated)
					.put("reinforcements", armiesLeft);
			ArrayNode c = o.putArray("card");
			for (Card card : cards) {
				c.add(card.toJson());
			}
			units.forEach(o.putArray("unit")::add);
			return o;
		}
	}

	final class Country {
		final Catalogue.Country base;
		Player owner;
		int armies;
		boolean capital;
		final List<Integer> units = new ArrayList<>();

		Country(Catalogue.Country base) {
			this.base = base;
		}

		boolean borders(Country other) {
			return base.neighbours.contains(other.base.id);
		}

		ObjectNode toJson() {
			ObjectNode o = StandInServer.obj().put("id", base.id).put("name", base.name).put("x", base.x).put("y", base.y);
			base.neighbours.forEach(o.putArray("neighbour")::add);
			if (owner == null) {
				o.putNull("player_id");
			} else {
				o.put("player_id", owner.id);
			}
			o.put("armies", armies).put("is_capital", capital);
			units.forEach(o.putArray("unit")::add);
			return o;
		}
	}

	final class Card {
		final int id = server.nextCardId++, type;
		final Country country;

		Card(Country country) {
			this.country = country;
			type = country.base.id % 3 + 1;
		}

		ObjectNode toJson() {
			return StandInServer.obj().put("id", id).put("type", type).put("name", country.base.name)
					.put("template_id", String.valueOf(country.base.id));
		}
	}

	final StandInServer server;
	final int id, mapType, totalPlayers, fortification, turnOrder, cardMode, team, turnDuration, turnLimit, scoring, minimumRank;
	final boolean randomDeploy, specialUnits, plague, capitals, interdiction, stackLimits, scenario;
	final String password;
	final List<Player> players = new ArrayList<>();
	final List<Country> countries = new ArrayList<>();
	final List<Card> deck = new ArrayList<>();
	final List<String> log = new ArrayList<>();
	final ArrayNode chat = StandInServer.JSON.createArrayNode();
	final Random random;
	boolean started, paused, completed;
	int round, current, currentTeam, setsPlayed;
	long roundStarted, roundEnding, pausedLeft;
	String attrition = "";
	Country captureFrom, captureTo;

	Game(StandInServer server, int id, JsonNode d) {
		this.server = server;
		this.id = id;
		random = new Random(id);
		totalPlayers = d.path("total_players").asInt();
		mapType = d.path("map_type").asInt(0);
		fortification = d.path("fortification").asInt(0);
		turnOrder = d.path("turn_order").asInt(0);
		cardMode = d.path("cards").asInt(0);
		team = d.path("team").asInt(0);
		turnDuration = Math.min(4, Math.max(0, d.path("turn_duration").asInt(0)));
		turnLimit = Math.min(5, Math.max(0, d.path("turn_limit").asInt(0)));
		scoring = d.path("scoring").asInt(0);
		minimumRank = d.path("minimum_rank").asInt(0);
		randomDeploy = d.path("is_random_deploy").asBoolean();
		specialUnits = d.path("is_special_units").asBoolean();
		plague = d.path("is_plague").asBoolean();
		capitals = d.path("is_capitals").asBoolean();
		interdiction = d.path("is_interdiction").asBoolean();
		stackLimits = d.path("is_stack_limits").asBoolean();
		scenario = d.path("is_scenario").asBoolean();
		password = d.path("password").asText("");
		log.add("!gi");
	}

	Player playerOf(int userId) {
		for (Player p : players) {
			if (p.userId == userId) {
				return p;
			}
		}
		return null;
	}

	void seat(StandInServer.User u) {
		players.add(new Player(u.id));
		if (players.size() == totalPlayers) {
			start();
		}
	}

	// ---- the rules ----

	void start() {
		started = true;
		round = 1;
		for (Catalogue.Country c : Catalogue.countries(mapType)) {
			countries.add(new Country(c));
		}
		List<Country> dealt = new ArrayList<>(countries);
		Collections.shuffle(dealt, random);
		for (int i = 0; i < dealt.size(); i++) {
			dealt.get(i).owner = players.get(i % players.size());
			dealt.get(i).armies = randomDeploy ? 3 : 1;
		}
		int teams = team > 0 ? Math.max(1, players.size() / (team + 1)) : players.size();
		for (int i = 0; i < players.size(); i++) {
			players.get(i).team = i % teams;
		}
		for (Country c : countries) {
			deck.add(new Card(c));
		}
		Collections.shuffle(deck, random);
		log.add("!gs");
		beginSlot();
	}

	boolean placement() {
		return !randomDeploy && round == 1;
	}

	boolean teams() {
		return team > 0 && turnOrder == SEQUENTIAL;
	}

	/** Whether the player may act now. Alternating turn order plays as sequential. */
	boolean acting(Player p) {
		if (!started || completed || paused || p.eliminated || p.fortifyCompleted) {
			return false;
		}
		if (placement() || turnOrder == SIMULTANEOUS) {
			return true;
		}
		return teams() ? p.team == currentTeam : players.indexOf(p) == current;
	}

	int owned(Player p) {
		int n = 0;
		for (Country c : countries) {
			n += c.owner == p ? 1 : 0;
		}
		return n;
	}

	/** Starts the turn of whoever acts now: flags reset, reinforcements (2 a country held in the placement round). */
	void beginSlot() {
		for (Player p : players) {
			p.turnStarted = p.performedMove = p.fortifyCompleted = p.captured = false;
			p.moves = 0;
			p.armiesLeft = 0;
		}
		for (Player p : players) {
			if (acting(p)) {
				int held = owned(p);
				p.armiesLeft = placement() ? 2 * held : Math.max(3, held / 3);
				log.add(p.code() + "!ri" + p.armiesLeft + (placement() ? " !as" : "!af" + held + "!te"));
			}
		}
		roundStarted = System.currentTimeMillis();
		roundEnding = roundStarted + DURATIONS[turnDuration];
	}

	/** The player's turn is over; when nobody else acts in this slot, the next player, team or round begins. */
	void endTurnOf(Player p) {
		if (!placement() && p.captured && cardMode != 0 && !deck.isEmpty()) {
			p.cards.add(deck.remove(0));
			log.add(p.code() + "!rc");
		}
		p.fortifyCompleted = true;
		p.armiesLeft = 0;
		if (captureFrom != null && captureFrom.owner == p) {
			captureFrom = captureTo = null;
		}
		log.add(p.code() + "!ef");
		for (Player o : players) {
			if (acting(o)) {
				return;
			}
		}
		nextSlot();
	}

	void nextSlot() {
		int alive = 0;
		for (Player p : players) {
			alive += p.eliminated ? 0 : 1;
		}
		if (alive == 0) {
			return;
		}
		int before = round;
		if (placement() || turnOrder == SIMULTANEOUS) {
			round++;
		} else if (teams()) {
			do {
				currentTeam = (currentTeam + 1) % teamCount();
				round += currentTeam == 0 ? 1 : 0;
			} while (!teamAlive(currentTeam));
		} else {
			do {
				current = (current + 1) % players.size();
				round += current == 0 ? 1 : 0;
			} while (players.get(current).eliminated);
		}
		if (turnLimit > 0 && round > TURN_LIMITS[turnLimit]) {
			finish(leaders());
			return;
		}
		if (plague && round > before) {
			Country c = countries.get(random.nextInt(countries.size()));
			attrition = c.base.name;
			c.armies = Math.max(1, c.armies - 1);
			log.add("!z9" + c.base.name);
		}
		beginSlot();
	}

	int teamCount() {
		int n = 0;
		for (Player p : players) {
			n = Math.max(n, p.team + 1);
		}
		return n;
	}

	boolean teamAlive(int t) {
		for (Player p : players) {
			if (p.team == t && !p.eliminated) {
				return true;
			}
		}
		return false;
	}

	/** The side (team, or player with no teams) holding the most countries. */
	List<Player> leaders() {
		int best = -1;
		List<Player> lead = new ArrayList<>();
		for (Player p : players) {
			int n = 0;
			for (Player q : players) {
				n += side(q) == side(p) ? owned(q) : 0;
			}
			if (n > best) {
				best = n;
				lead.clear();
			}
			if (n == best) {
				lead.add(p);
			}
		}
		return lead;
	}

	int side(Player p) {
		return team > 0 ? p.team : p.id;
	}

	void checkWin() {
		Set<Integer> sides = new HashSet<>();
		List<Player> left = new ArrayList<>();
		for (Player p : players) {
			if (!p.eliminated) {
				sides.add(side(p));
				left.add(p);
			}
		}
		if (sides.size() <= 1) {
			finish(left);
		}
	}

	/** Ends the game: completed, scores by the game's scoring (none, or 10 a loser shared by the winners). */
	void finish(List<Player> winners) {
		completed = true;
		captureFrom = captureTo = null;
		int losers = players.size() - winners.size();
		for (Player p : players) {
			StandInServer.User u = server.users.get(p.userId);
			boolean won = winners.contains(p);
			int points = scoring == 0 ? 0 : won ? 10 * losers / Math.max(1, winners.size()) : -10;
			if (team > 0) {
				u.gamesCompletedTeam++;
				u.gamesWonTeam += won ? 1 : 0;
				u.scoreTeam += points;
			} else {
				u.gamesCompleted++;
				u.gamesWon += won ? 1 : 0;
				u.score += points;
			}
			if (won) {
				log.add(p.code() + " won the game.");
			}
		}
	}

	void eliminate(Player p, Player by) {
		p.eliminated = true;
		p.armiesLeft = 0;
		p.units.clear();
		if (by != null) {
			by.cards.addAll(p.cards);
			server.users.get(by.userId).playersKilled++;
		} else {
			deck.addAll(p.cards);
		}
		p.cards.clear();
		log.add(p.code() + "!el");
	}

	int[] roll(int dice, int bonus) {
		int[] d = new int[dice];
		for (int i = 0; i < dice; i++) {
			d[i] = random.nextInt(6) + 1;
		}
		Arrays.sort(d);
		for (int i = 0; i < dice / 2; i++) {
			int t = d[i];
			d[i] = d[dice - 1 - i];
			d[dice - 1 - i] = t;
		}
		d[0] += bonus;
		return d;
	}

	/** Reach for fortifying: adjacent (one move) or bordering (any number) to a neighbour; connected (one move) or
	 * unlimited (any number) along a chain of own countries. */
	boolean canReach(Player p, Country from, Country to) {
		if (fortification <= BORDERING) {
			return from.borders(to);
		}
		Set<Country> seen = new HashSet<>();
		Deque<Country> todo = new ArrayDeque<>(List.of(from));
		while (!todo.isEmpty()) {
			Country c = todo.pop();
			for (int n : c.base.neighbours) {
				Country next = countries.get(n);
				if (next.owner == p && seen.add(next)) {
					todo.push(next);
				}
			}
		}
		return seen.contains(to);
	}

	int setBonus(List<Card> set) {
		boolean same = set.get(0).type == set.get(1).type && set.get(1).type == set.get(2).type;
		int n = setsPlayed;
		switch (cardMode) {
		case 1:
			return same ? 2 + 2 * set.get(0).type : 10;
		case 3:
			return 4 + n;
		case 4:
			return ESCALATION[n % ESCALATION.length];
		case 5:
			return 5;
		default:
			return n < ESCALATION.length ? ESCALATION[n] : 15 + 5 * (n - ESCALATION.length + 1);
		}
	}

	void processTimeout() {
		if (started && !completed && !paused && System.currentTimeMillis() > roundEnding) {
			List<Player> late = new ArrayList<>();
			for (Player p : players) {
				if (acting(p)) {
					late.add(p);
				}
			}
			for (Player p : late) {
				log.add(p.code() + "!rt");
				endTurnOf(p);
			}
			update(null);
		}
	}

	// ---- JSON and pushes ----

	ObjectNode toJson() {
		ObjectNode g = StandInServer.obj().put("id", id).put("map_title", Catalogue.KEYS[mapType]).put("map_type", mapType)
				.put("map_width", Catalogue.WIDTH).put("map_height", Catalogue.HEIGHT).put("total_players", totalPlayers)
				.put("team", team).put("minimum_rank", minimumRank).put("turn_order", turnOrder)
				.put("turn_duration", turnDuration).put("turn_limit", turnLimit).put("fortification", fortification)
				.put("cards", cardMode).put("scoring", scoring).put("is_random_deploy", randomDeploy)
				.put("is_special_units", specialUnits).put("is_plague", plague).put("is_capitals", capitals)
				.put("is_interdiction", interdiction).put("is_stack_limits", stackLimits).put("is_scenario", scenario)
				.put("is_started", started).put("is_paused", paused).put("is_completed", completed).put("round", round)
				.put("current_player_id", players.isEmpty() ? 0 : players.get(Math.min(current, players.size() - 1)).id)
				.put("current_team_id", currentTeam).put("last_simultaneous_id", 0).put("attrition_territories", attrition)
				.put("sets_played", setsPlayed);
		if (started) {
			long now = System.currentTimeMillis();
			g.put("date_round_started", StandInServer.date(roundStarted));
			g.put("date_round_ending", StandInServer.date(paused ? now + pausedLeft : roundEnding));
		} else {
			g.putNull("date_round_started").putNull("date_round_ending");
		}
		ArrayNode ps = g.putArray("player");
		for (Player p : players) {
			ps.add(p.toJson());
		}
		ArrayNode cs = g.putArray("country");
		for (Country c : countries) {
			cs.add(c.toJson());
		}
		return g;
	}

	/** Sends to every socket watching this game. */
	void push(String event, Object data) {
		for (Map.Entry<UUID, Integer> e : server.watching.entrySet()) {
			SocketIOClient c = server.server.getClient(e.getKey());
			if (e.getValue() == id && c != null) {
				c.sendEvent(event, data);
			}
		}
	}

	/** updateGameReply to the watchers, or to one socket only (a refused move). */
	void update(SocketIOClient only) {
		ObjectNode data = StandInServer.obj().set("result", toJson());
		if (only != null) {
			only.sendEvent("updateGameReply", data);
		} else {
			push("updateGameReply", data);
		}
	}

	ObjectNode chatReply() {
		return (ObjectNode) StandInServer.obj().set("result", StandInServer.obj().put("game_id", id).set("chat", chat));
	}

	ObjectNode with(String key, ObjectNode value) {
		return (ObjectNode) StandInServer.obj().put("game_id", id).set(key, value);
	}

	void countryUpdate(Country... changed) {
		for (Country c : changed) {
			push("countryUpdate", with("country", c.toJson()));
		}
	}

	void playerUpdate(Player p) {
		push("playerUpdate", with("player", p.toJson()));
	}

	// ---- the in-game events ----

	interface Move {
		/** Applies a move of an acting player; false refuses it. */
		boolean apply(Game g, Player p, JsonNode d);
	}

	static void register(StandInServer s) {
		s.on("getGame", (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			if (g == null) {
				c.sendEvent("messageReply", StandInServer.message("errorSelectGame", ""));
				return;
			}
			s.watching.put(c.getSessionId(), g.id);
			c.sendEvent("getGameReply", StandInServer.obj().set("result", g.toJson()));
		});
		s.on("getLog", (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			if (g != null) {
				c.sendEvent("getLogReply", StandInServer.obj().set("result",
						StandInServer.obj().put("game_id", g.id).put("text", String.join("!b", g.log))));
			}
		});
		s.on("getChat", (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			if (g != null) {
				c.sendEvent("getChatReply", g.chatReply());
			}
		});
		s.on("chatGame", (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			Player p = g == null ? null : g.playerOf(d.path("user_id").asInt());
			if (p != null && !d.path("chat").asText().isBlank()) {
				String name = s.users.get(p.userId).username, text = d.path("chat").asText();
				g.chat.addObject().put("player_id", p.id).put("username", name).put("text", text);
				g.push("getChatReply", g.chatReply());
				for (Map.Entry<UUID, Integer> e : s.watching.entrySet()) {
					SocketIOClient o = s.server.getClient(e.getKey());
					if (e.getValue() == g.id && o != null && !o.getSessionId().equals(c.getSessionId())) {
						o.sendEvent("chatNotify", StandInServer.obj().put("result", name + ": " + text));
					}
				}
			}
		});
		s.on("surrender", (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			Player p = g == null ? null : g.playerOf(d.path("user_id").asInt());
			if (p == null || !g.started || g.completed || p.eliminated || d.path("player_id").asInt(p.id) != p.id) {
				return;
			}
			boolean wasActing = g.acting(p);
			for (Country ct : g.countries) {
				if (ct.owner == p) {
					ct.owner = null;
				}
			}
			g.log.add(p.code() + "!su");
			g.eliminate(p, null);
			g.checkWin();
			if (wasActing && !g.completed) {
				boolean anyone = false;
				for (Player o : g.players) {
					anyone |= g.acting(o);
				}
				if (!anyone) {
					g.nextSlot();
				}
			}
			g.playerUpdate(p);
			g.update(null);
		});
		s.on("togglePause", (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			Player p = g == null ? null : g.playerOf(d.path("user_id").asInt());
			if (p == null || !g.started || g.completed) {
				return;
			}
			long now = System.currentTimeMillis();
			g.paused = !g.paused;
			if (g.paused) {
				g.pausedLeft = Math.max(0, g.roundEnding - now);
			} else {
				g.roundEnding = now + g.pausedLeft;
			}
			g.log.add(p.code() + (g.paused ? "!pg" : "!ug"));
			g.update(null);
		});
		move(s, "deploy", (g, p, d) -> {
			Country ct = g.country(d.path("country_id").asInt(-1));
			int n = d.path("armies").asInt();
			if (!p.phase().equals("deploy") || ct == null || ct.owner != p || n < 1 || n > p.armiesLeft) {
				return false;
			}
			ct.armies += n;
			p.armiesLeft -= n;
			g.log.add(p.code() + "!de" + n + " !as (" + ct.base.name + ")");
			g.push("deployReply", g.with("player", p.toJson()).put("armies", n).set("country", ct.toJson()));
			return true;
		});
		move(s, "placeCapital", (g, p, d) -> {
			Country ct = g.country(d.path("country_id").asInt(-1));
			for (Country o : g.countries) {
				if (o.capital && o.owner == p) {
					return false;
				}
			}
			if (!g.capitals || ct == null || ct.owner != p || ct.capital) {
				return false;
			}
			ct.capital = true;
			g.countryUpdate(ct);
			return true;
		});
		move(s, "placeUnit", (g, p, d) -> {
			Country ct = g.country(d.path("country_id").asInt(-1));
			Integer type = d.path("type").asInt(-1);
			if (ct == null || ct.owner != p || !p.units.remove(type)) {
				return false;
			}
			ct.units.add(type);
			g.log.add(p.code() + "!pu");
			g.countryUpdate(ct);
			g.playerUpdate(p);
			return true;
		});
		move(s, "endDeploy", (g, p, d) -> {
			if (!p.phase().equals("deploy")) {
				return false;
			}
			if (g.placement()) {
				g.endTurnOf(p);
			} else {
				p.turnStarted = true;
				p.armiesLeft = 0;
			}
			g.playerUpdate(p);
			return true;
		});
		move(s, "attack", (g, p, d) -> {
			Country from = g.country(d.path("from_country_id").asInt(-1)), to = g.country(d.path("to_country_id").asInt(-1));
			if (!p.phase().equals("attack") || from == null || to == null || from.owner != p || to.owner == p
					|| to.owner != null && g.team > 0 && to.owner.team == p.team || !from.borders(to) || from.armies < 2) {
				return false;
			}
			g.captureFrom = g.captureTo = null;
			Player defender = to.owner;
			int committed = Math.max(1, Math.min(from.armies - 1, d.path("armies").asInt(from.armies - 1))), lostA = 0, lostD = 0;
			int[] a, b;
			do {
				a = g.roll(Math.min(3, Math.min(from.armies - 1, committed - lostA)), (from.units.contains(LEADER) ? 1 : 0) + (from.units.contains(ARTILLERY) ? 1 : 0));
				b = g.roll(Math.min(2, to.armies), to.units.contains(LEADER) || to.units.contains(FORTIFICATION) || to.capital ? 1 : 0);
				for (int i = 0; i < Math.min(a.length, b.length); i++) {
					if (a[i] > b[i]) {
						to.armies--;
						lostD++;
					} else {
						from.armies--;
						lostA++;
					}
				}
			} while (d.path("mode").asInt() == 1 && to.armies > 0 && from.armies >= 2 && lostA < committed);
			g.server.users.get(p.userId).armiesKilled += lostD;
			boolean captured = to.armies == 0;
			g.log.add(p.code() + "!at" + to.base.name + "!fr" + from.base.name + (captured ? "!cf" : "") + " (-" + lostA + "/-" + lostD + ")");
			if (captured) {
				int moved = Math.min(a.length, from.armies - 1);
				to.owner = p;
				to.armies = moved;
				from.armies -= moved;
				to.units.clear();
				if (to.capital) {
					to.capital = false;
					g.log.add(p.code() + "!cc" + (defender == null ? "" : defender.code()));
				}
				p.captured = true;
				g.captureFrom = from;
				g.captureTo = to;
				if (defender != null && g.owned(defender) == 0) {
					g.eliminate(defender, p);
					g.checkWin();
				}
			}
			ObjectNode r = StandInServer.obj().put("game_id", g.id).put("player_id", p.id).put("attacker_losses", lostA)
					.put("defender_losses", lostD).put("captured", captured);
			r.set("from_country", from.toJson());
			r.set("to_country", to.toJson());
			Arrays.stream(a).forEach(r.putArray("attack_dice")::add);
			Arrays.stream(b).forEach(r.putArray("defend_dice")::add);
			g.push("attackReply", StandInServer.obj().set("result", r));
			if (captured && !g.completed) {
				ObjectNode cap = g.with("from_country", from.toJson()).put("player_id", p.id).put("max", from.armies - 1);
				g.push("countryCapturedReply", cap.set("to_country", to.toJson()));
			}
			return true;
		});
		move(s, "advance", (g, p, d) -> {
			int n = d.path("armies").asInt();
			if (g.captureTo == null || g.captureTo.owner != p || n < 0 || n > g.captureFrom.armies - 1
					|| d.path("to_country_id").asInt(g.captureTo.base.id) != g.captureTo.base.id) {
				return false;
			}
			g.captureFrom.armies -= n;
			g.captureTo.armies += n;
			if (n > 0) {
				g.log.add(p.code() + " advanced " + n + " !as!fr" + g.captureFrom.base.name + " - " + g.captureTo.base.name);
			}
			g.countryUpdate(g.captureFrom, g.captureTo);
			g.captureFrom = g.captureTo = null;
			return true;
		});
		move(s, "endAttack", (g, p, d) -> {
			if (!p.phase().equals("attack")) {
				return false;
			}
			p.performedMove = true;
			g.captureFrom = g.captureTo = null;
			g.playerUpdate(p);
			return true;
		});
		move(s, "fortify", (g, p, d) -> {
			Country from = g.country(d.path("from_country_id").asInt(-1)), to = g.country(d.path("to_country_id").asInt(-1));
			int n = d.path("armies").asInt();
			boolean oneMove = g.fortification == ADJACENT || g.fortification == CONNECTED;
			if (!p.phase().equals("fortify") || from == null || to == null || from == to || from.owner != p || to.owner != p
					|| n < 1 || n > from.armies - 1 || oneMove && p.moves > 0 || !g.canReach(p, from, to)) {
				return false;
			}
			from.armies -= n;
			to.armies += n;
			p.moves++;
			g.log.add(p.code() + "!fo" + to.base.name + "!wi" + n + " !as!fr" + from.base.name);
			g.countryUpdate(from, to);
			return true;
		});
		move(s, "moveUnit", (g, p, d) -> {
			Country from = g.country(d.path("from_country_id").asInt(-1)), to = g.country(d.path("to_country_id").asInt(-1));
			Integer type = d.path("type").asInt(-1);
			if (!p.phase().equals("fortify") || from == null || to == null || from.owner != p || to.owner != p
					|| !g.canReach(p, from, to) || type == FORTIFICATION || !from.units.remove(type)) {
				return false;
			}
			to.units.add(type);
			g.log.add(p.code() + "!ml" + from.base.name + " - " + to.base.name);
			g.countryUpdate(from, to);
			return true;
		});
		move(s, "endTurn", (g, p, d) -> {
			if (p.phase().equals("deploy")) {
				return false;
			}
			g.endTurnOf(p);
			g.playerUpdate(p);
			return true;
		});
		move(s, "playCards", (g, p, d) -> {
			List<Card> set = new ArrayList<>();
			for (JsonNode id : d.path("card")) {
				for (Card card : p.cards) {
					if (card.id == id.asInt() && !set.contains(card)) {
						set.add(card);
					}
				}
			}
			Set<Integer> types = new HashSet<>();
			set.forEach(card -> types.add(card.type));
			if (g.cardMode == 0 || !p.phase().equals("deploy") || set.size() != 3 || types.size() == 2) {
				return false;
			}
			int bonus = g.setBonus(set);
			g.setsPlayed++;
			p.armiesLeft += bonus;
			p.cards.removeAll(set);
			g.deck.addAll(set);
			g.log.add(p.code() + "!pc(" + set.get(0).country.base.name + ", " + set.get(1).country.base.name + ", "
					+ set.get(2).country.base.name + ")!ri" + bonus + " !as");
			for (Card card : set) {
				if (card.country.owner == p) {
					card.country.armies += 2;
					g.log.add(p.code() + "!rb" + card.country.base.name);
					g.countryUpdate(card.country);
				}
			}
			g.playerUpdate(p);
			return true;
		});
		s.on("redeemCard", (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			Player p = g == null ? null : g.playerOf(d.path("user_id").asInt());
			int type = d.path("type").asInt(-1);
			Card card = null;
			for (Card k : p == null ? List.<Card>of() : p.cards) {
				card = k.id == d.path("card").asInt() ? k : card;
			}
			if (card == null || !g.specialUnits || g.completed || type < LEADER || type > FORTIFICATION) {
				if (g != null) {
					g.update(c);
				}
				return;
			}
			p.cards.remove(card);
			g.deck.add(card);
			p.units.add(type);
			g.log.add(p.code() + "!ec");
			g.playerUpdate(p);
			g.update(null);
		});
	}

	Country country(int slot) {
		return slot >= 0 && slot < countries.size() ? countries.get(slot) : null;
	}

	/** Registers a move of an acting player: refused moves send the game back to the sender alone. */
	static void move(StandInServer s, String event, Move m) {
		s.on(event, (c, d) -> {
			Game g = s.games.get(d.path("game_id").asInt());
			Player p = g == null ? null : g.playerOf(d.path("user_id").asInt());
			if (p == null) {
				return;
			}
			if (!g.acting(p) || !m.apply(g, p, d)) {
				g.update(c);
				return;
			}
			g.update(null);
		});
	}
}
