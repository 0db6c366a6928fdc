/*
 * Checks that each server event the program listens for lands on the screen meant to show it.
 * Tests switch screens on the libGDX thread, push events through GdxTestHarness.receive, and then
 * search the current screen's stage for a label holding the expected text. That text is usually
 * the bundle's text for a key, so the check follows the active language. The stage is read by
 * reflection, and button checks disable the button first so the reply can be seen enabling it
 * again. All tests share one started program and whatever screen the previous test left.
 */
package org.telrobex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.telrobex.client.GdxTestHarness.text;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.telrobex.client.model.Settings;
import org.telrobex.client.ui.deployment.GameStage;
import org.telrobex.client.ui.deployment.MainMenuStage;

/**
 * Server replies, fed to the program's own socket listeners, reach the screen that shows them.
 */
public class RoutingTest {
	/**
	 * The single program instance that GdxTestHarness starts; every test here works on it.
	 */
	private static TelroBexGame game;

	@BeforeClass
	public static void start() throws Exception {
		game = GdxTestHarness.start();
	}

	@Test
	public void theSocketOpensWithATlsHandshake() throws Exception {
		// The password goes out on this connection, so its first byte is a TLS handshake record, not a plain HTTP request.
		Path file = Paths.get("settings.properties");
		// The original text is kept so that finally can write it back and reload it, which returns
		// later tests to the harness's settings.
		String settings = new String(Files.readAllBytes(file), "UTF-8");
		io.socket.client.Socket before = game.socket;
		try (ServerSocket server = new ServerSocket(0)) {
			// accept gives up after 20 seconds with a SocketTimeoutException rather than hanging
			// the run.
			server.setSoTimeout(20000);
			// Only the port changes; the server address and every other key stay as they were.
			Files.write(file, settings.replaceAll("serverPort=\\d+", "serverPort=" + server.getLocalPort()).getBytes("UTF-8"));
			// Settings are reloaded before the screen switch, so the connection this test waits
			// for uses the new port.
			GdxTestHarness.onGdx(() -> { Settings.getInstance().loadSettings(); game.setScreenById(1); return null; });
			try (java.net.Socket client = server.accept()) {
				assertEquals(0x16, client.getInputStream().read());
			}
		} finally {
			// Closes the socket opened against this server and puts back the one from before the
			// test.
			game.socket.close();
			game.socket = before;
			Files.write(file, settings.getBytes("UTF-8"));
			GdxTestHarness.onGdx(() -> { Settings.getInstance().loadSettings(); return null; });
		}
	}

	@Test
	public void mainMenuReplies() throws Exception {
		// The first connect error, as when no server listens, shows the offline notice once.
		GdxTestHarness.onGdx(() -> { game.setScreenById(1); game.firstRun = true; return null; });
		GdxTestHarness.receive("connect_error", new Exception("refused"));
		assertFalse(game.firstRun);
		assertTrue(shown(text("errorDisconnect")));
		MainMenuStage menu = (MainMenuStage) stage();
		// The account dialog and its create-account view are opened first, so the replies below
		// have a visible place to show their text.
		GdxTestHarness.onGdx(() -> { menu.showAccountDialog(); menu.showCreateAccount(); return null; });
		GdxTestHarness.receive("accountMessageReply", json("{message:'errorGameOrder',param:''}"));
		assertTrue(shown(text("errorGameOrder")));
		GdxTestHarness.receive("createAccountReply", new JSONObject());
		assertTrue(shown(text("successCreateAccount")));
		GdxTestHarness.onGdx(() -> { menu.showRecover(); return null; });
		GdxTestHarness.receive("recoverAccountReply", new JSONObject());
		assertTrue(shown(text("successRecoverAccount")));
		GdxTestHarness.receive("isAdminReply", json("{result:true}"));
		// A true isAdminReply must show a label containing the literal text Admin, not bundle
		// text.
		assertTrue(shown("Admin"));
		GdxTestHarness.receive("getLeaderboardReply", json("{result:[" + leader("Lena") + "]}"));
		assertTrue(shown("Lena"));
		GdxTestHarness.receive("getLeaderboardTeamReply", json("{result:[" + leader("Tess") + "]}"));
		assertTrue(shown("Tess"));
		// The replies any screen handles, checked here on the main menu and again on the lobby at
		// the end of lobbyReplies.
		anyScreen("Mona");
	}

	@Test
	public void lobbyReplies() throws Exception {
		// Screen 0 is the lobby; the cast on the next line fails if the current stage is not a
		// GameStage.
		GdxTestHarness.onGdx(() -> { game.setScreenById(0); return null; });
		GameStage lobby = (GameStage) stage();
		GdxTestHarness.receive("getOpenGamesReply", json("{result:[" + game("Opal") + "]}"));
		assertEquals(GameStage.Mode.LIST, lobby.mode);
		assertTrue(shown("Opal"));
		GdxTestHarness.receive("chatLobbyReply", json("{result:'Opal: hello'}"));
		assertTrue(shown("Opal: hello"));
		// The join button is found by its bundle label and disabled, as a click on it would leave
		// it; the reply must enable it again.
		Button join = disabled(text("join"));
		GdxTestHarness.receive("joinGameReply", new JSONObject());
		assertFalse(join.isDisabled());
		GdxTestHarness.receive("searchGamesReply", json("{result:[" + game("Sam") + "]}"));
		assertEquals(GameStage.Mode.SEARCH, lobby.mode);
		assertTrue(shown("Sam"));
		GdxTestHarness.receive("getTopGamesReply", json("{result:[" + game("Tom") + "]}"));
		assertEquals(GameStage.Mode.TOP_GAMES, lobby.mode);
		assertTrue(shown("Tom"));
		// The map is selected by its shown title and the maps panel is opened before the reply, so
		// the description has somewhere to appear.
		GdxTestHarness.onGdx(() -> { lobby.selectMap(text("classic")); lobby.showMapsPanel(); return null; });
		GdxTestHarness.receive("getMapReply", json("{map:{title:['classic'],width:[100],height:[80],description:['Moorland'],isScenario:[false]}}"));
		assertTrue(shown("Moorland"));
		GdxTestHarness.receive("getUserSettingsReply", json("{result:{user:{id:99,username:'Vera',created_at:'2024-01-01'},"
				+ "score:1,games_completed:1,games_won:0,score_team:0,games_completed_team:0,games_won_team:0,players_killed:0,"
				+ "armies_killed:0,country:'france',description:'',is_receive_chat_requests:false,is_online:false}}"));
		assertTrue(shown("Vera"));
		GdxTestHarness.receive("getMyGamesReply", json("{result:[]}"));
		Button quit = disabled(text("quit"));
		GdxTestHarness.receive("quitGameReply", new JSONObject());
		assertFalse(quit.isDisabled());
		anyScreen("Lars");
	}

	/** Replies that any screen shows, each checked on the current one. */
	private static void anyScreen(String name) throws Exception {
		// The param fills the {} placeholder, so with the name Lars the expected text is the
		// bundle text with Lars in that spot.
		GdxTestHarness.receive("messageReply", json("{message:'errorScenarioNumberOfPlayers',param:'" + name + "'}"));
		assertTrue(shown(text("errorScenarioNumberOfPlayers").replace("{}", name)));
		// This event carries a bare bundle key string, not a JSONObject.
		GdxTestHarness.receive("broadcastShutdown", "errorTwoPlayerSimul");
		assertTrue(shown(text("errorTwoPlayerSimul")));
		GdxTestHarness.receive("chatRequest", json("{requesting_user_id:7,requesting_username:'" + name + "'}"));
		// The expected text is the bundle's chatAccept text, a space, the requesting name and a
		// full stop.
		assertTrue(shown(text("chatAccept") + " " + name + "."));
		GdxTestHarness.receive("replyChatAccepted", new JSONObject());
		assertTrue(shown(text("chatSessionAccepted")));
		GdxTestHarness.receive("chatDialogReply", json("{result:'" + name + ": hi'}"));
		assertTrue(shown(name + ": hi"));
	}

	/**
	 * org.json accepts unquoted keys and single-quoted strings, which the literals in this class
	 * rely on.
	 */
	private static JSONObject json(String source) throws Exception {
		return new JSONObject(source);
	}

	private static String leader(String name) {
		// One leaderboard entry; the tests search only for the username.
		return "{username:'" + name + "',user_setting:{score:5,score_team:3,country:'france'}}";
	}

	private static String game(String player) {
		// One open game with a single player whose username is the text the tests search for; the
		// other fields only need to parse.
		return "{id:1,map_title:'classic',total_players:2,team:0,minimum_rank:0,is_started:false,is_paused:false,"
				+ "date_round_started:'2025-01-01T12:00:00.000Z',date_round_ending:'2025-01-01T12:00:00.000Z',"
				+ "player:[{id:1,user_id:5,username:'" + player + "',userrank:0,is_online:true}]}";
	}

	/** Whether a visible label on the current screen holds the text. */
	private static boolean shown(String text) throws Exception {
		// Uses contains rather than equals, so a label that adds words around the expected text
		// still matches. Hidden actors and everything under them are skipped.
		return GdxTestHarness.onGdx(() -> actors(true).stream()
				.anyMatch(a -> a instanceof Label && ((Label) a).getText().toString().contains(text)));
	}

	/** The button on the current screen that reads the text, disabled as a click on it leaves it. */
	private static Button disabled(String text) throws Exception {
		return GdxTestHarness.onGdx(() -> {
			// Searches every actor, hidden ones included, and takes the parent of the first label
			// that reads exactly the text. get throws when there is no such label, and the cast
			// fails if the parent is not a Button.
			Button button = (Button) actors(false).stream()
					.filter(a -> a instanceof Label && ((Label) a).textEquals(text)).findFirst().get().getParent();
			button.setDisabled(true);
			return button;
		});
	}

	/** The stage of the current screen (the headless backend keeps no input processor). */
	private static Stage stage() throws Exception {
		// getDeclaredField looks only at the screen's own class, so the stage field must be
		// declared there and not inherited.
		Field field = game.getScreen().getClass().getDeclaredField("stage");
		field.setAccessible(true);
		return (Stage) field.get(game.getScreen());
	}

	private static List<Actor> actors(boolean visibleOnly) throws Exception {
		List<Actor> all = new ArrayList<>();
		collect(stage().getRoot(), visibleOnly, all);
		return all;
	}

	private static void collect(Actor actor, boolean visibleOnly, List<Actor> all) {
		// With visibleOnly set, a hidden actor cuts off its whole subtree, as a hidden parent
		// hides its children on screen.
		if (visibleOnly && !actor.isVisible()) return;
		all.add(actor);
		if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, visibleOnly, all);
	}
}
