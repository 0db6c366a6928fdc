/*
 * Opens a five-country game through the socket listeners, the same way the jobs test does, but
 * drives the DeploymentDialog through its methods instead of its widgets. sent swaps in a socket
 * whose emit only records, so each rule shows as the exact list of requests it produced. The real
 * socket is restored afterwards. The phase checks read the dialog's phase field after each open or
 * update.
 */
package org.telrobex.client.ui.deployment;

import static org.junit.Assert.assertEquals;
import static org.telrobex.client.GdxTestHarness.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.GamePhase;
import org.telrobex.client.ui.screen.MainScreen;

/** The in-game rules the moves rest on: the phase from the player's flags, the deploy plan's limits, the fortify reach. */
public class DeploymentRulesTest {
	/**
	 * SETTINGS is spliced into the game object, and each test changes one key by string replace.
	 */
	private static final String DEPLOY = "is_turn_started:false,is_performed_move:false", FORTIFY = "is_turn_started:true,is_performed_move:true",
			SETTINGS = "fortification:0,is_random_deploy:true,round:2,current_player_id:1,is_paused:false,";

	/**
	 * Ann (user 7, player 1) holds Alba (0, 4 armies), Cora (2), Dora (3) and Eris (4); Bob holds Bria (1).
	 * Alba borders Bria and Cora, Cora borders Eris, Dora borders Bria only.
	 */
	private static DeploymentDialog open(String flags, String settings) throws Exception {
		start();
		Field firstRun = TelroBexGame.class.getDeclaredField("firstRun");
		firstRun.setAccessible(true);
		for (int i = 0; i < 200 && firstRun.getBoolean(TelroBexGame.getInstance()); i++) Thread.sleep(50);
		receive("getCurrentUserSettingsReply", new JSONObject("{result:{user_id:7}}"));
		receive("getGameReply", new JSONObject("{result:{id:1,map_title:'classic',map_width:400,map_height:300,total_players:2,team:0,"
				+ "turn_order:0,cards:1," + settings + "date_round_started:'2025-01-01T12:00:00.000Z',date_round_ending:'2999-01-01T12:00:00.000Z',"
				+ "player:[{id:1,user_id:7,username:'Ann',is_fortify_completed:false,is_eliminated:false,reinforcements:5," + flags + "},"
				+ "{id:2,user_id:9,username:'Bob',is_turn_started:false,is_performed_move:false,is_fortify_completed:false}],country:["
				+ "{id:0,name:'Alba',player_id:1,armies:4,x:50,y:50,neighbour:[1,2]},{id:1,name:'Bria',player_id:2,armies:2,x:150,y:50,neighbour:[0,3]},"
				+ "{id:2,name:'Cora',player_id:1,armies:1,x:50,y:150,neighbour:[0,4]},{id:3,name:'Dora',player_id:1,armies:1,x:250,y:50,neighbour:[1]},"
				+ "{id:4,name:'Eris',player_id:1,armies:1,x:50,y:250,neighbour:[2]}]}}"));
		return onGdx(() -> {
			Field panel = MainScreen.class.getDeclaredField("stage");
			panel.setAccessible(true);
			return (DeploymentDialog) panel.get(TelroBexGame.getInstance().getScreen());
		});
	}

	/** Runs the moves on the libGDX thread and returns what they sent, as "event country armies" or "event from>to armies". */
	private static String sent(Callable<?> moves) throws Exception {
		List<String> sent = new ArrayList<>();
		TelroBexGame game = TelroBexGame.getInstance();
		Socket real = game.socket;
		// This Socket, built on a fresh Manager, is never connected. Its emit only adds a line to
		// the list.
		game.socket = new Socket(new Manager(), "/", new Manager.Options()) {
			@Override
			public Emitter emit(String event, Object... args) {
				// Every event here carries a JSONObject first. Deploy names country_id, fortify
				// names from and to, and a missing key reads as 0.
				JSONObject data = (JSONObject) args[0];
				sent.add(event + " " + data.optInt("country_id", data.optInt("from_country_id"))
						+ (data.has("to_country_id") ? ">" + data.optInt("to_country_id") : "") + " " + data.optInt("armies"));
				return this;
			}
		};
		try {
			onGdx(moves);
		} finally {
			// The real socket is put back even when a move throws, so later tests emit normally.
			game.socket = real;
		}
		return sent.toString();
	}

	@Test
	public void phaseFollowsThePlayersFlags() throws Exception {
		// The phase is 0 when another player is current or the game is paused.
		assertEquals(0, open(DEPLOY, SETTINGS.replace("current_player_id:1", "current_player_id:2")).phase);
		assertEquals(0, open(DEPLOY, SETTINGS.replace("is_paused:false", "is_paused:true")).phase);
		// Manual placement in round 1 is the deploy phase whatever the player's flags say.
		assertEquals(GamePhase.DEPLOY, open(FORTIFY, SETTINGS.replace("is_random_deploy:true,round:2", "is_random_deploy:false,round:1")).phase);
		DeploymentDialog stage = open(DEPLOY, SETTINGS);
		// Leaving deploy drops the phase to 0 until a player update with the deploy flags brings
		// it back.
		onGdx(() -> { stage.setDeploying(false); return null; });
		assertEquals(0, stage.phase);
		receive("playerUpdate", new JSONObject("{game_id:1,player:{id:1,user_id:7,username:'Ann',is_fortify_completed:false,"
				+ "is_eliminated:false,reinforcements:5," + DEPLOY + "}}"));
		assertEquals(GamePhase.DEPLOY, stage.phase);
	}

	@Test
	public void deployPlanStaysWithinTheReinforcements() throws Exception {
		DeploymentDialog stage = open(DEPLOY, SETTINGS);
		String deploys = sent(() -> {
			// Bria is Bob's, so clicking it selects nothing.
			stage.clickSlot(1);
			assertEquals(DeploymentDialog.SelectionMode.NONE, stage.selectionMode);
			stage.clickSlot(0);
			stage.setArmyCount(3);
			stage.confirmDeployment();
			stage.clickSlot(2);
			// Ann's 5 reinforcements less the 3 planned on Alba leave 2 as Cora's maximum.
			assertEquals(2, stage.amountSlider.getMaximum(), 0);
			// autoDeploy plans those 2 on Cora. With none left, clicking Eris selects nothing.
			stage.autoDeploy();
			stage.clickSlot(4);
			assertEquals(DeploymentDialog.SelectionMode.NONE, stage.selectionMode);
			stage.submitDeployment();
			return null;
		});
		// Only the confirmed plans go out, in the order they were made.
		assertEquals("[deploy 0 3, deploy 2 2]", deploys);
	}

	/** From Alba: to Cora and, where the reach is connected, on through own Cora to Eris; never to Bria or past her to Dora. */
	@Test
	public void fortifyReachesAsFarAsTheGameAllows() throws Exception {
		// With fortification 2, Alba reaches Cora and, through own Cora, Eris. Alba itself, Bob's
		// Bria and Dora behind Bria send nothing.
		DeploymentDialog connected = open(FORTIFY, SETTINGS.replace("fortification:0", "fortification:2"));
		assertEquals("[fortify 0>2 1, fortify 0>4 1]", sent(() -> {
			for (int to = 0; to < 5; to++) connected.fortify(0, to, 1);
			return null;
		}));
		// With fortification 0, only Alba's own neighbour Cora is reached.
		DeploymentDialog adjacent = open(FORTIFY, SETTINGS);
		assertEquals("[fortify 0>2 1]", sent(() -> {
			for (int to = 0; to < 5; to++) adjacent.fortify(0, to, 1);
			return null;
		}));
	}
}
