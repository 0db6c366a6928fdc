/*
 * Opens one game by pushing server replies into the client's socket listeners, then plays it as a
 * user would: clicks, shortcut keys and drags on the MainScreen's DeploymentDialog. record
 * captures the events each action emits, and receive feeds the server's answers back. Every test
 * reopens the game through open, because TelroBexGame and its current screen are shared
 * singletons. Work that touches actors runs through onGdx on the libGDX thread.
 */
package org.telrobex.client.ui.deployment;

import static org.junit.Assert.*;
import static org.telrobex.client.GdxTestHarness.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Predicate;


import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.components.SlotButton;
import org.telrobex.client.ui.dialogs.CardsDialog;
import org.telrobex.client.ui.dialogs.GameLogDialog;
import org.telrobex.client.ui.dialogs.GameStatsDialog;
import org.telrobex.client.ui.dialogs.RedeemCardsDialog;
import org.telrobex.client.ui.screen.MainScreen;

/** The jobs of the in-game screen, run as a player runs them on a game fed to the program's socket listeners. */
public class DeploymentJobsTest {
	/**
	 * These are the player's flags for each phase: nothing done yet, turn started, and turn
	 * started with a move made.
	 */
	private static final String DEPLOY = "is_turn_started:false,is_performed_move:false", ATTACK = "is_turn_started:true,is_performed_move:false",
			FORTIFY = "is_turn_started:true,is_performed_move:true";

	/** Ann (user 7, player 1) holds Alba (4 armies) and Cora (1); Bob holds Bria (2). */
	private static String game(String flags, String extra) {
		// Ann has 5 reinforcements and Bob has no cards. The round's end lies far ahead, so the
		// clock stays positive.
		return "{id:1,map_title:'classic',map_width:400,map_height:300,total_players:2,team:0,turn_order:0,fortification:0,cards:1,"
				+ "is_random_deploy:true,round:2,current_player_id:1,is_paused:false,is_completed:false," + extra
				+ "date_round_started:'2025-01-01T12:00:00.000Z',date_round_ending:'2999-01-01T12:00:00.000Z',"
				+ "player:[{id:1,user_id:7,username:'Ann',is_fortify_completed:false,is_eliminated:false,reinforcements:5," + flags + "},"
				+ "{id:2,user_id:9,username:'Bob',is_turn_started:false,is_performed_move:false,is_fortify_completed:false,card:[]}],"
				+ "country:[{id:0,name:'Alba',player_id:1,armies:4,x:100,y:100,neighbour:[1,2]},"
				+ "{id:1,name:'Bria',player_id:2,armies:2,x:200,y:100,neighbour:[0]},{id:2,name:'Cora',player_id:1,armies:1,x:100,y:200,neighbour:[0]}]}";
	}

	private static DeploymentDialog open(String flags, String extra) throws Exception {
		start();
		// No server listens: the first connect error shows its notice before the game opens, not over the board.
		Field firstRun = TelroBexGame.class.getDeclaredField("firstRun");
		firstRun.setAccessible(true);
		// Polls firstRun at most 200 times 50 ms, about ten seconds, and goes on even if it never
		// clears.
		for (int i = 0; i < 200 && firstRun.getBoolean(TelroBexGame.getInstance()); i++) Thread.sleep(50);
		// The user reply comes first, so that user 7 is known when the game arrives and Ann's seat
		// is the own one.
		receive("getCurrentUserSettingsReply", new JSONObject("{result:{user_id:7}}"));
		receive("getGameReply", new JSONObject("{result:" + game(flags, extra) + "}"));
		// The stage is read from the current screen, which must be a MainScreen by now for the
		// reflective read to succeed.
		return onGdx(() -> (DeploymentDialog) field("stage"));
	}

	private static Object field(String name) throws Exception {
		// Reads a private MainScreen field by reflection from whatever screen is current.
		Field field = MainScreen.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(TelroBexGame.getInstance().getScreen());
	}

	private static SlotButton slot(DeploymentDialog stage, int index) {
		// Searches the board only. Slot indices match country ids in these games, as the deploy
		// payload of slot 0 shows.
		return find(stage.board, a -> a instanceof SlotButton && ((SlotButton) a).getSlotIndex() == index);
	}

	/** Drags the actor onto the target and drops it once DragAndDrop accepts drops (after its drag time). */
	private static Map<String, JSONObject> drag(DeploymentDialog stage, Predicate<Actor> source, int target) throws Exception {
		// A fixed size gives the actors a layout, so the stage coordinates of source and target
		// are real.
		onGdx(() -> { stage.resize(1600, 1000); return null; });
		flush();
		Vector2[] at = new Vector2[2];
		Actor from = onGdx(() -> {
			Actor actor = find(stage.getRoot(), source);
			SlotButton to = slot(stage, target);
			// Touches one pixel inside the source and aims at the target slot's centre, both
			// turned into stage coordinates.
			at[0] = actor.localToStageCoordinates(new Vector2(1, 1));
			at[1] = to.localToStageCoordinates(new Vector2(to.getWidth() / 2, to.getHeight() / 2));
			fire(actor, InputEvent.Type.touchDown, at[0]);
			fire(actor, InputEvent.Type.touchDragged, at[1]);
			fire(actor, InputEvent.Type.touchDragged, at[1]);
			return actor;
		});
		// The sleep runs outside onGdx, so the libGDX thread keeps running while the drag time
		// passes. Only the drop is recorded.
		Thread.sleep(300);
		return record(() -> { fire(from, InputEvent.Type.touchUp, at[1]); return null; });
	}

	/** A key pressed on the game screen: its stage first, then the shortcut handler. */
	private static void key(int keycode) throws Exception {
		onGdx(() -> ((InputMultiplexer) field("inputMultiplexer")).keyDown(keycode));
	}

	@Test
	public void aGameOpensWithItsBoardPlayersAndClock() throws Exception {
		start();
		onGdx(() -> {
			// Screen 2 is shown before any game arrives, and resizing and ticking its empty dialog
			// must not throw.
			TelroBexGame.getInstance().setScreenById(2);
			DeploymentDialog empty = (DeploymentDialog) field("stage");
			empty.resize(800, 600);
			empty.tick();
			return null;
		});
		DeploymentDialog stage = open(DEPLOY, "");
		int slots = onGdx(() -> {
			stage.tick();
			int n = 0;
			// There is one slot per country, so Alba, Bria and Cora make three.
			for (Actor actor : stage.board.getChildren()) n += actor instanceof SlotButton ? 1 : 0;
			return n;
		});
		assertEquals(3, slots);
		assertNotNull(find(stage.getRoot(), labelled("Bob")));
		assertNotNull(find(stage.getRoot(), labelled(text("rounds") + " 2")));
		assertNotNull(find(stage.getRoot(), a -> a instanceof Label && ((Label) a).getText().toString().startsWith(text("timeRemainingLabel") + " ")));
		assertNotNull(find(stage.getRoot(), labelled(text("deployPhase"))));
	}

	@Test
	public void deployPlansArmiesAndSendsThem() throws Exception {
		DeploymentDialog stage = open(DEPLOY, "");
		onGdx(() -> { click(slot(stage, 0)); return null; });
		// Key 2 sets the amount to two and apply plans it, shown on Alba as its 4 armies plus 2.
		key(Input.Keys.NUM_2);
		onGdx(() -> { click(find(stage.getRoot(), labelled(text("apply")))); return null; });
		assertNotNull(find(stage.board, labelled("4 +2")));
		JSONObject deploy = record(() -> { click(find(stage.getRoot(), labelled(text("deploy")))); return null; }).get("deploy");
		assertEquals("0 2", deploy.getInt("country_id") + " " + deploy.getInt("armies"));
		// The reply's 6 is 4 plus the 2 deployed. The label now shows the server's count, not the
		// plan.
		receive("deployReply", new JSONObject("{game_id:1,country:{id:0,name:'Alba',player_id:1,armies:6,x:100,y:100}}"));
		assertNotNull(find(stage.board, labelled("6")));
	}

	@Test
	public void chatKeysStayInTheChatField() throws Exception {
		DeploymentDialog stage = open(DEPLOY, "");
		receive("getChatReply", new JSONObject("{result:{game_id:1,chat:[{username:'Bob',text:'hello'}]}}"));
		assertNotNull(find(stage.getRoot(), labelled("Bob: hello")));
		TextField chat = find(stage.getRoot(), TextField.class::isInstance);
		// With the chat field focused, key A must stay in the field, so no planned armies appear
		// on the board.
		onGdx(() -> { stage.setKeyboardFocus(chat); chat.setText("ga"); return null; });
		key(Input.Keys.A);
		assertNull(find(stage.board, a -> a instanceof Label && ((Label) a).getText().toString().contains("+")));
		// Enter sends the field's text as it stands, which is the text set above.
		Map<String, JSONObject> sent = record(() -> ((InputMultiplexer) field("inputMultiplexer")).keyUp(Input.Keys.ENTER));
		assertEquals("ga", sent.get("chatGame").getString("chat"));
		onGdx(() -> { stage.setKeyboardFocus(null); return null; });
		// Without focus the same key reaches the shortcut handler and plans armies on Alba.
		key(Input.Keys.A);
		assertNotNull(find(stage.board, labelled("4 +3")));
	}

	@Test
	public void attackCaptureAndAdvance() throws Exception {
		DeploymentDialog stage = open(ATTACK, "");
		TelroBexGame.getInstance().getUserSession().setAdvanceMode(0);
		onGdx(() -> { click(slot(stage, 0)); return null; });
		JSONObject attack = record(() -> { click(slot(stage, 1)); return null; }).get("attack");
		// 3 is Alba's 4 armies less one. Bria is slot 1.
		assertEquals("0 1 3", attack.getInt("from_country_id") + " " + attack.getInt("to_country_id") + " " + attack.getInt("armies"));
		receive("countryCapturedReply", new JSONObject("{game_id:1,player_id:1,max:2,from_country:{id:0,player_id:1,armies:3,neighbour:[1,2]},"
				+ "to_country:{id:1,player_id:1,armies:1,neighbour:[0]}}"));
		// Apply sends the advance at the reply's max of 2, from Alba to Bria.
		JSONObject advance = record(() -> { click(find(stage.getRoot(), labelled(text("apply")))); return null; }).get("advance");
		assertEquals("0 1 2", advance.getInt("from_country_id") + " " + advance.getInt("to_country_id") + " " + advance.getInt("armies"));
	}

	@Test
	public void fortifyDragsArmiesToAReachableCountry() throws Exception {
		DeploymentDialog stage = open(FORTIFY, "");
		onGdx(() -> { click(slot(stage, 0)); return null; });
		key(Input.Keys.NUM_2);
		// The drag starts on the first child of the selection table and ends on Cora, slot 2. The
		// 2 armies come from key 2.
		JSONObject fortify = drag(stage, a -> a.getParent() == stage.selectionTable, 2).get("fortify");
		assertEquals("0 2 2", fortify.getInt("from_country_id") + " " + fortify.getInt("to_country_id") + " " + fortify.getInt("armies"));
		// Cora's 1 army plus the 2 moved gives the 3 the update carries.
		receive("countryUpdate", new JSONObject("{game_id:1,country:{id:2,name:'Cora',player_id:1,armies:3,x:100,y:200}}"));
		assertNotNull(find(stage.board, labelled("3")));
	}

	@Test
	public void cardsArePlayedAndRedeemedUnitsPlaced() throws Exception {
		// The player's unit list holds type 0, which placeUnit later carries. is_special_units is
		// added to the game's own keys.
		DeploymentDialog stage = open(DEPLOY + ",unit:[0],card:[{id:11,type:1,name:'Alba'},{id:12,type:2,name:'Bria'},{id:13,type:3,name:'Cora'}]",
				"is_special_units:true,");
		JSONObject play = record(() -> {
			// All three cards are checked, so one playCards event carries every id.
			for (String name : new String[] {"Alba", "Bria", "Cora"}) click(find(stage.getRoot(), a -> a instanceof CheckBox && ((CheckBox) a).getText().toString().equals(name)));
			click(find(stage.getRoot(), labelled(text("play"))));
			return null;
		}).get("playCards");
		assertEquals("[11,12,13]", play.getJSONArray("card").toString());
		// This time only an Image in the selection table starts the drag.
		JSONObject place = drag(stage, a -> a instanceof Image && a.getParent() == stage.selectionTable, 2).get("placeUnit");
		assertEquals("2 0", place.getInt("country_id") + " " + place.getInt("type"));
		onGdx(() -> { click(find(stage.getRoot(), labelled(text("cards")))); return null; });
		// In this game the cards button opens the redeem dialog, while the next test's game,
		// without special units, gets the plain card list.
		assertNotNull(find(stage.getRoot(), RedeemCardsDialog.class::isInstance));
	}

	@Test
	public void cardsListsThePlayersCards() throws Exception {
		DeploymentDialog stage = open(DEPLOY + ",card:[{id:11,type:1,name:'Alba'}]", "");
		Group cards = onGdx(() -> {
			click(find(stage.getRoot(), labelled(text("cards"))));
			return find(stage.getRoot(), CardsDialog.class::isInstance);
		});
		assertNotNull(find(cards, labelled("Alba")));
	}

	@Test
	public void toolbarAndPlayerButtonsDoWhatTheySay() throws Exception {
		DeploymentDialog stage = open(ATTACK, "");
		// Each toolbar button is pressed inside record to see the request it sends.
		assertTrue(record(() -> { click(find(stage.getRoot(), labelled(text("gameLog")))); return null; }).containsKey("getLog"));
		receive("getLogReply", new JSONObject("{result:{text:'!p1!atBria'}}"));
		assertNotNull(find(stage.getRoot(), a -> a instanceof Label && ((Label) a).getText().toString().equals("Bob " + text("attacked") + " Bria")));
		assertTrue(find(stage.getRoot(), GameLogDialog.class::isInstance) != null);
		onGdx(() -> { click(find(stage.getRoot(), labelled(text("gameStats")))); return null; });
		assertNotNull(find(stage.getRoot(), GameStatsDialog.class::isInstance));
		onGdx(() -> { click(find(stage.getRoot(), labelled("Bob"))); return null; });
		// On Bob's entry the surrender button's container stays hidden. On Ann's own entry the
		// button can be pressed.
		assertFalse(find(stage.getRoot(), labelled(text("surrender"))).getParent().isVisible());
		onGdx(() -> { click(find(stage.getRoot(), labelled("Ann"))); click(find(stage.getRoot(), labelled(text("surrender")))); return null; });
		JSONObject surrender = record(() -> { click(find(stage.getRoot(), labelled(text("yes")))); return null; }).get("surrender");
		// The confirmed surrender names Ann's player id 1.
		assertEquals(1, surrender.getInt("player_id"));
		assertTrue(record(() -> { click(find(stage.getRoot(), labelled(text("refresh")))); return null; }).containsKey("getGame"));
		onGdx(() -> { click(find(stage.getRoot(), labelled(text("myGames")))); return null; });
		// The screen change is not immediate, so the test waits before checking.
		Thread.sleep(500);
		assertFalse(onGdx(() -> TelroBexGame.getInstance().getScreen() instanceof MainScreen));
	}
}
