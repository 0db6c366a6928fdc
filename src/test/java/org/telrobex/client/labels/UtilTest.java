/*
 * Checks Util against hand-built JSON: rank from games completed and score, the countdown between
 * two UTC timestamps, a status image per game and player, seat colours and plague territories. The
 * harness is started once for the class because the localized rank is read from the bundle it
 * loads. Each string constant is the body of a game object and ends in a comma, so a test can
 * append one more key before the braces are added.
 */
package org.telrobex.client.labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.telrobex.client.GdxTestHarness;
import org.telrobex.client.TelroBexGame;

/** The rules the lobby and the game read from a game's codes, a profile's score and the clock. */
public class UtilTest {
	/**
	 * Player 1 is current here. The team variant adds current_team_id 1. The simultaneous one sets
	 * turn_order 1 and names player 9 as last_simultaneous_id. The placed one has manual deploy in
	 * round 1.
	 */
	private static final String SEQ = "current_player_id:1,turn_order:0,team:0,is_random_deploy:true,round:2,";
	private static final String TEAMS = "current_player_id:1,current_team_id:1,turn_order:0,team:1,is_random_deploy:true,round:2,";
	private static final String SIM = "current_player_id:0,last_simultaneous_id:9,turn_order:1,team:0,is_random_deploy:true,round:2,";
	private static final String PLACED = "current_player_id:0,turn_order:1,team:0,is_random_deploy:false,round:1,";

	@BeforeClass
	public static void start() throws Exception {
		GdxTestHarness.start(); // errors are logged through Gdx.app, labels come from the loaded bundle
	}

	@Test
	public void rankFollowsGamesAndScoreAlike() {
		// Each pair is games completed and score, and names holds the expected rank at the same
		// index. 5 games with 700 and with 800 give different ranks, so score moves the rank
		// there. 0 games with 5000 stays recruit, so the game count holds it back.
		int[][] cases = {{0, 5000}, {5, 700}, {5, 800}, {9, 1500}, {10, 1000}, {10, 1100}, {20, 1200}, {30, 1300}, {50, 1500},
				{60, 1700}, {80, 2000}, {120, 2300}, {150, 2600}, {200, 3000}};
		String[] names = {"recruit", "apprentice", "cadet", "cadet", "private", "corporal", "sergeant", "lieutenant", "captain",
				"major", "colonel", "commander", "general", "grandStrategist"};
		for (int i = 0; i < cases.length; i++) {
			assertEquals(names[i], Util.getRankName(Util.getRank(cases[i][0], cases[i][1])));
			// The names double as bundle keys, since the localized rank must equal the entry under
			// the same name.
			assertEquals(TelroBexGame.assets.bundle.get(names[i]), Util.getInstance().getLocalizedRank(cases[i][0], cases[i][1]));
		}
		// A rank index past the table falls back to the first name.
		assertEquals("recruit", Util.getRankName(99));
	}

	@Test
	public void timeRemainingCountsDownToTheRoundsEnd() throws Exception {
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		iso.setTimeZone(TimeZone.getTimeZone("GMT"));
		// 5430000 ms is 1 h 30 min 30 s. Some milliseconds pass before the call, so the seconds
		// may read 29 or 30 and only the hours and minutes are fixed.
		long now = System.currentTimeMillis();
		String started = iso.format(new Date(now)), ending = iso.format(new Date(now + 5430000));
		assertTrue(Util.getTimeRemaining(started, ending).startsWith("01:30:"));
		// An end already past yields the placeholder rather than a negative time.
		assertEquals("--:--:--", Util.getTimeRemaining(started, iso.format(new Date(now - 1000))));
		// An end without a millisecond part also yields the placeholder.
		assertEquals("--:--:--", Util.getTimeRemaining(started, "2999-01-01T00:00:00Z"));
		// A start read from a JSON null yields the placeholder too.
		assertEquals("--:--:--", Util.getTimeRemaining(new JSONObject("{a:null}").optString("a"), ending));
	}

	private static String status(String game, String player) throws Exception {
		return Util.getInstance().getStatusImage(new JSONObject("{" + game + "}"), new JSONObject(player));
	}

	@Test
	public void statusShowsWhoMayActNow() throws Exception {
		// In the sequential game the current player is green before starting the turn and yellow
		// after. Anyone else is red, and so is everyone once the game is completed.
		assertEquals("status_green", status(SEQ, "{id:1,is_turn_started:false}"));
		assertEquals("status_yellow", status(SEQ, "{id:1,is_turn_started:true}"));
		assertEquals("status_red", status(SEQ, "{id:2,is_turn_started:false}"));
		assertEquals("status_red", status(SEQ + "is_completed:true", "{id:1,is_turn_started:false}"));
		String teamPlayer = "{id:3,team:1,is_eliminated:false,is_fortify_completed:false,is_turn_started:";
		// With teams, a member of the current team counts as current, while a player of team 2 is
		// red.
		assertEquals("status_green", status(TEAMS, teamPlayer + "false}"));
		assertEquals("status_yellow", status(TEAMS, teamPlayer + "true}"));
		assertEquals("status_red", status(TEAMS, teamPlayer.replace("team:1", "team:2") + "false}"));
		// In the simultaneous game player 3 may act, but the player named by last_simultaneous_id
		// is red, and so is a null fortify flag.
		assertEquals("status_green", status(SIM, "{id:3,is_fortify_completed:false,is_turn_started:false}"));
		assertEquals("status_yellow", status(SIM, "{id:3,is_fortify_completed:false,is_turn_started:true}"));
		assertEquals("status_red", status(SIM, "{id:9,is_fortify_completed:false,is_turn_started:false}"));
		assertEquals("status_red", status(SIM, "{id:3,is_fortify_completed:null,is_turn_started:false}"));
		assertEquals("status_green", status(PLACED, "{id:3,is_fortify_completed:false,is_turn_started:false}"));
		assertEquals("status_yellow", status(PLACED, "{id:3,is_fortify_completed:false,is_turn_started:true}"));
		// During manual placement, a player who has completed fortify is red even with the turn
		// started.
		assertEquals("status_red", status(PLACED, "{id:3,is_fortify_completed:true,is_turn_started:true,is_performed_move:false}"));
		assertEquals("status_red", status("turn_order:0", "{id:1,is_turn_started:false}"));

		// The seat with a null user_id must be passed over. User 8 holds the current, unstarted
		// seat, and user 7 a waiting one.
		JSONArray games = new JSONArray("[{" + SEQ + "player:[{id:3,user_id:null},{id:1,user_id:8,is_turn_started:false},"
				+ "{id:2,user_id:7,is_turn_started:false}]}]");
		assertTrue(Util.getInstance().isOneGamePlayable(games, 8));
		assertFalse(Util.getInstance().isOneGamePlayable(games, 7));
		assertFalse(Util.getInstance().isOneGamePlayable(null, 8));
	}

	@Test
	public void playerColoursFollowTheSeatOrder() throws Exception {
		String[] colours = {"red", "blue", "yellow", "black", "purple", "orange", "teal", "green", "brown", "ocean"};
		JSONArray players = new JSONArray();
		for (int i = 0; i < colours.length; i++) players.put(new JSONObject().put("username", "p" + i));
		for (int i = 0; i < colours.length; i++) assertEquals("small-" + colours[i], Util.getFontForPlayerName("p" + i, players));
		assertEquals("small-white", Util.getFontForPlayerName("nobody", players));
		assertEquals("small-white", Util.getFontForPlayerName("p0", new JSONArray()));
	}

	@Test
	public void plagueTerritoriesAreListedByName() throws Exception {
		assertTrue(Util.isPlagueTerritory(new JSONObject("{attrition_territories:'Alba, Bria'}"), "Bria"));
		assertFalse(Util.isPlagueTerritory(new JSONObject("{attrition_territories:''}"), ""));
		assertFalse(Util.isPlagueTerritory(new JSONObject(), "Bria"));
	}
}
