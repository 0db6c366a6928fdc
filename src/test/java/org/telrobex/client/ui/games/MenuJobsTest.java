/*
 * Drives the lobby and main-menu screens of TelroBexGame as a user would. Each test shows a screen
 * through screen(), then clicks widgets and feeds server replies through the harness. It then
 * checks either the events sent or the actors that appear. Widget work runs in onGdx blocks, which
 * hand their block's value back to the test. record wraps the actions whose outgoing events a test
 * reads by event name, and receive injects a reply as if it came from the server. Helpers such as
 * myGamesList, profile and dividersOfTwoLists pair a screen with a canned reply, so several tests
 * share one setup.
 */
package org.telrobex.client.ui.games;

import static org.junit.Assert.*;
import static org.telrobex.client.GdxTestHarness.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;


import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.SettingsStore;
import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.components.GameRow;
import org.telrobex.client.ui.deployment.GameStage;
import org.telrobex.client.ui.deployment.MainMenuStage;
import org.telrobex.client.ui.dialogs.AccountDialog;
import org.telrobex.client.ui.dialogs.AccountDialog2;
import org.telrobex.client.ui.dialogs.AdminDialog;
import org.telrobex.client.ui.dialogs.RecoverAccountDialog;
import org.telrobex.client.ui.dialogs.ViewUserDialog;
import org.telrobex.client.ui.mainmenu.GamesMenu;
import org.telrobex.client.ui.panels.LoginPanel;
import org.telrobex.client.ui.panels.SettingsPanel;

/** The jobs of the main menu and the lobby, run as a user runs them. */
public class MenuJobsTest {
	/**
	 * One game with id 5 and a single player, user 9. Tests splice extra keys in by replacing the
	 * leading "{id:5," text, so that exact prefix must stay as it is or the replacements silently
	 * do nothing.
	 */
	private static final String MY_GAME = "{id:5,map_title:'classic',total_players:2,team:0,is_started:false,is_paused:false,"
			+ "date_round_started:'2025-01-01T12:00:00.000Z',date_round_ending:'2025-01-02T12:00:00.000Z',"
			+ "player:[{user_id:9,username:'Bob',userrank:0,is_online:false}]}";

	/** Shows the lobby (0) or the main menu (1) and returns its stage. */
	@SuppressWarnings("unchecked")
	private static <T extends Stage> T screen(int id) throws Exception {
		start();
		return onGdx(() -> {
			TelroBexGame game = TelroBexGame.getInstance();
			game.setScreenById(id);
			// Reads the screen's field named stage by reflection. A screen class without a field
			// of that name makes getDeclaredField throw NoSuchFieldException, which fails the
			// test.
			Field stage = game.getScreen().getClass().getDeclaredField("stage");
			stage.setAccessible(true);
			// The cast is unchecked, and the caller's target type decides T. So screen(0) must be
			// assigned to a GameStage and screen(1) to a MainMenuStage, or a ClassCastException
			// follows at the assignment.
			return (T) stage.get(game.getScreen());
		});
	}

	@Test
	public void helpTabsOpenTheirPages() throws Exception {
		GameStage stage = screen(0);
		HelpPanel help = onGdx(() -> {
			stage.showHelpPanel();
			return find(stage.getRoot(), HelpPanel.class::isInstance);
		});
		// The tabs and titles arrays pair by index. Clicking tabs[i] must leave a page whose first
		// child label reads the localized text of titles[i].
		Actor[] tabs = {help.overviewButton, help.takingATurnButton, help.gameOptionsButton, help.scoringButton, help.shortcutsButton};
		String[] titles = {"overview", "turns", "turnOrder", "scoring", "deployPhase"};
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a local because the lambda may only capture effectively final variables,
			// which the loop index is not.
			Actor tab = tabs[i];
			String title = onGdx(() -> {
				click(tab);
				// The scroll pane is looked up again after every click, so each check reads
				// whatever page the help panel holds once that tab was clicked.
				Table page = (Table) ((ScrollPane) find(help, ScrollPane.class::isInstance)).getActor();
				return ((Label) page.getChildren().first()).getText().toString();
			});
			assertEquals(text(titles[i]), title);
		}
	}

	@Test
	public void campaignsButtonOpensTheCampaignsPanel() throws Exception {
		GameStage stage = screen(0);
		boolean shown = onGdx(() -> {
			// The campaigns button is searched for only inside the GamesMenu, by its localized
			// label, so a same-labelled actor elsewhere on the stage is not clicked.
			click(find(find(stage.getRoot(), GamesMenu.class::isInstance), labelled(text("campaigns"))));
			return find(stage.getRoot(), CampaignPanel.class::isInstance).isVisible();
		});
		assertTrue(shown);
		// Both visibility and the stage mode are checked, so showing the panel without switching
		// the stage to CAMPAIGN still fails.
		assertEquals(GameStage.Mode.CAMPAIGN, stage.mode);
	}

	@Test
	public void createSendsTheChosenOptions() throws Exception {
		GameStage stage = screen(0);
		// Create is clicked with the panel's defaults untouched, so the expected string below pins
		// those defaults. The sent body is the recorded createGame entry.
		JSONObject game = record(() -> {
			stage.showCreateGamePanel();
			click(((CreateGamePanel) find(stage.getRoot(), CreateGamePanel.class::isInstance)).createButton);
			return null;
		}).get("createGame");
		// Concatenates the values in this fixed key order, each followed by a space, which is why
		// the expected string ends in a space. A key missing from the event makes JSONObject.get
		// throw JSONException.
		String options = "";
		for (String key : new String[] {"total_players", "turn_order", "fortification", "cards", "team", "turn_duration", "turn_limit",
				"scoring", "minimum_rank", "is_random_deploy"}) {
			options += game.get(key) + " ";
		}
		assertEquals("4 1 2 1 0 4 0 1 0 true ", options);
	}

	@Test
	public void createRefusesTeamsOfTwoForFivePlayers() throws Exception {
		GameStage stage = screen(0);
		// The panel is opened outside the recorded block, so only the events caused by changing
		// the options and clicking create are captured.
		CreateGamePanel create = onGdx(() -> {
			stage.showCreateGamePanel();
			return find(stage.getRoot(), CreateGamePanel.class::isInstance);
		});
		Map<String, JSONObject> sent = record(() -> {
			create.teamsSelect.setSelectedIndex(1);
			create.playerCount.setValue(5);
			click(create.createButton);
			return null;
		});
		// The test makes three checks: no createGame event was sent, the errorGameTwoPlayers
		// message is on the stage, and the create button is still enabled after the refusal.
		assertFalse(sent.containsKey("createGame"));
		assertNotNull(onGdx(() -> find(stage.getRoot(), labelled(text("errorGameTwoPlayers")))));
		assertFalse(create.createButton.isDisabled());
	}

	@Test
	public void createShowsTheMapsThumbnail() throws Exception {
		GameStage stage = screen(0);
		// The map list is fed before the create panel is shown, so the panel must use a list
		// received earlier. Every map value except id is wrapped in a one-element array.
		receive("getMapsReply", new JSONObject("{maps:[{map:{id:2,enabled:[true],title:['germany'],filenameThumbnail:['germany.thumbnail'],"
				+ "isScenario:[false],scenarioNumberPlayers:[0]}}]}"));
		AtlasRegion shown = onGdx(() -> {
			stage.showCreateGamePanel();
			CreateGamePanel create = find(stage.getRoot(), CreateGamePanel.class::isInstance);
			// The preview background must be a TextureRegionDrawable holding an AtlasRegion, or
			// these casts throw ClassCastException and fail the test.
			return (AtlasRegion) ((TextureRegionDrawable) create.mapPreview.getBackground()).getRegion();
		});
		assertEquals("germany.thumbnail", shown.name);
	}

	@Test
	public void joinIsRefusedBelowTheGamesRank() throws Exception {
		GameStage stage = screen(0);
		// The current user (score 1000, no completed games) is fed first, then an open game with
		// minimum_rank 2. The join is therefore expected to be refused because the user's rank is
		// below 2.
		receive("getCurrentUserSettingsReply", new JSONObject("{result:{user_id:7,games_completed:0,score:1000}}"));
		receive("getOpenGamesReply", new JSONObject("{result:[{id:5,minimum_rank:2,map_title:'classic',total_players:4,team:0,player:[]}]}"));
		Map<String, JSONObject> sent = record(() -> {
			GameLobbyPanel lobby = find(stage.getRoot(), GameLobbyPanel.class::isInstance);
			// Sets the selected game id directly instead of clicking a row, so the click on join
			// exercises only the rank check.
			lobby.selectedGameId = 5;
			click(lobby.joinButton);
			return null;
		});
		assertFalse(sent.containsKey("joinGame"));
		assertNotNull(onGdx(() -> find(stage.getRoot(), labelled(text("errorJoinRank")))));
	}

	/**
	 * Shows the lobby, feeds a getMyGamesReply that holds only MY_GAME, and returns the
	 * MyGamesPanel listing it.
	 */
	private static Group myGamesList() throws Exception {
		GameStage stage = screen(0);
		receive("getMyGamesReply", new JSONObject("{result:[" + MY_GAME + "]}"));
		return onGdx(() -> find(stage.getRoot(), MyGamesPanel.class::isInstance));
	}

	@Test
	public void doubleClickOnMyGameRequestsIt() throws Exception {
		Group list = myGamesList();
		Map<String, JSONObject> sent = record(() -> {
			Actor row = find(list, GameRow.class::isInstance);
			// Two clicks in a row on the same GameRow make the double click. The getGame event
			// must then carry MY_GAME's id, 5.
			click(row);
			click(row);
			return null;
		});
		assertEquals(5, sent.get("getGame").getInt("game_id"));
	}

	/** The table row of the label in the list whose text starts with the key's text. */
	private static int rowOf(Group list, String key) {
		// Matches by prefix, so a label whose text goes on past the key's text still counts.
		Label label = find(list, a -> a instanceof Label && ((Label) a).getText().toString().startsWith(text(key)));
		// The label's parent must be a Table. getCell finds the label's cell, and getRow gives
		// that cell's row index.
		return ((Table) label.getParent()).getCell(label).getRow();
	}

	@Test
	public void turnLimitAndCapitalsStandOnTheirOwnLines() throws Exception {
		GameStage stage = screen(0);
		// Splices turn_limit, is_capitals and minimum_rank in right after the id, using the
		// MY_GAME prefix.
		String game = MY_GAME.replace("{id:5,", "{id:5,turn_limit:1,is_capitals:true,minimum_rank:0,");
		for (Class<?> list : new Class<?>[] {MyGamesPanel.class, GameLobbyPanel.class}) {
			// The same game goes to each list in turn, through that list's own reply event. The
			// loop variable list is effectively final for each iteration, so the lambda below may
			// capture it.
			receive(list == MyGamesPanel.class ? "getMyGamesReply" : "getOpenGamesReply", new JSONObject("{result:[" + game + "]}"));
			Group panel = onGdx(() -> find(stage.getRoot(), list::isInstance));
			// The capitals line must sit on the row directly below the turn limit: a turn limit in
			// row 3 means capitals in row 4.
			assertEquals(rowOf(panel, "turnLimitLabel") + 1, rowOf(panel, "capitalsLabel"));
		}
	}

	/** Lists the game twice in the panel by the reply and returns the texture of each list's divider line. */
	private static Texture[] dividersOfTwoLists(Class<?> panel, String reply) throws Exception {
		GameStage stage = screen(0);
		// Feeding the same reply twice makes the panel list the game again. dividers[0] then comes
		// from the first list, and dividers[1] from the list that replaced it.
		Texture[] dividers = new Texture[2];
		for (int i = 0; i < dividers.length; i++) {
			receive(reply, new JSONObject("{result:[" + MY_GAME.replace("{id:5,", "{id:5,minimum_rank:0,") + "]}"));
			// The divider is taken to be a Table inside the panel whose background is a
			// TextureRegionDrawable.
			Table line = onGdx(() -> find(find(stage.getRoot(), panel::isInstance),
					a -> a instanceof Table && ((Table) a).getBackground() instanceof TextureRegionDrawable));
			dividers[i] = ((TextureRegionDrawable) line.getBackground()).getRegion().getTexture();
		}
		return dividers;
	}

	/**
	 * A libGDX texture's GL handle is set back to 0 when it is disposed. So the replaced divider
	 * must read 0 and the current one must not. The current divider's texture data must be a
	 * PixmapTextureData whose pixmap is already disposed, or the cast fails.
	 */
	private static void assertOnlyTheReplacedDividerIsDisposed(Texture[] dividers) {
		assertEquals(0, dividers[0].getTextureObjectHandle());
		assertNotEquals(0, dividers[1].getTextureObjectHandle());
		assertTrue(((PixmapTextureData) dividers[1].getTextureData()).consumePixmap().isDisposed());
	}

	@Test
	public void listsDisposeTheDividersTheyReplace() throws Exception {
		// Runs the same check on four list panels, each refilled by its own reply event. Every
		// call starts again from screen(0).
		assertOnlyTheReplacedDividerIsDisposed(dividersOfTwoLists(GameLobbyPanel.class, "getOpenGamesReply"));
		assertOnlyTheReplacedDividerIsDisposed(dividersOfTwoLists(MyGamesPanel.class, "getMyGamesReply"));
		assertOnlyTheReplacedDividerIsDisposed(dividersOfTwoLists(MyGamesMenu.class, "searchGamesReply"));
		assertOnlyTheReplacedDividerIsDisposed(dividersOfTwoLists(MyGamesMenu2.class, "getTopGamesReply"));
	}

	@Test
	public void clickOnPlayerNameRequestsTheProfile() throws Exception {
		Group list = myGamesList();
		Map<String, JSONObject> sent = record(() -> {
			// Clicking the player's name label must request the profile of user 9, the only player
			// in MY_GAME.
			click(find(list, labelled("Bob")));
			return null;
		});
		assertEquals("9", sent.get("getUserSettings").getString("user_id"));
	}

	/** Feeds the profile of user 9 (its games and score, then its description if any) and returns the dialog showing it. */
	private static Group profile(String username, String games) throws Exception {
		// The games string is spliced in raw between other fields. It must therefore be
		// comma-separated key:value pairs without braces.
		GameStage stage = screen(0);
		receive("getUserSettingsReply", new JSONObject("{result:{user:{id:9,username:'" + username + "',created_at:'2024-05-01T00:00:00.000Z'},"
				+ games + ",score_team:1000,games_completed_team:0,games_won_team:0,players_killed:1,"
				+ "armies_killed:2,country:'france',is_receive_chat_requests:false,is_online:false}}"));
		// The dialog is chosen as a ViewUserDialog that contains a label with this username, so
		// any other ViewUserDialog on the stage is not matched.
		return onGdx(() -> find(stage.getRoot(), a -> a instanceof ViewUserDialog && find((Group) a, labelled(username)) != null));
	}

	@Test
	public void profileShowsTheRankOfItsGamesAndScore() throws Exception {
		// Score 1150 with 12 completed games and 3 wins must show the atlas region named corporal
		// as the profile's rank image.
		Group profile = profile("Corinna", "score:1150,games_completed:12,games_won:3,description:''");
		Image rank = onGdx(() -> find(profile, Image.class::isInstance));
		assertEquals("corporal", ((AtlasRegion) ((TextureRegionDrawable) rank.getDrawable()).getRegion()).name);
	}

	@Test
	public void profileWithoutADescriptionCanBeClosed() throws Exception {
		// Unlike the previous test, this one sends no description key at all. The close button's
		// label is the localized text padded with one space on each side.
		Group profile = profile("Dorian", "score:1000,games_completed:0,games_won:0");
		assertNotNull(onGdx(() -> find(profile, labelled(" " + text("close") + " "))));
	}

	@Test
	public void accountErrorGoesToTheOpenDialog() throws Exception {
		// First round: open the account dialog, go on to create an account, and cancel. The
		// recover dialog is then opened after another dialog has been shown and closed.
		MainMenuStage stage = screen(1);
		onGdx(() -> {
			stage.showAccountDialog();
			click(find(find(stage.getRoot(), AccountDialog.class::isInstance), labelled(text("createAccount"))));
			click(find(find(stage.getRoot(), AccountDialog2.class::isInstance), labelled(text("cancel"))));
			return null;
		});
		// A real 800 ms wait on the test thread separates the cancel from reopening the account
		// dialog, so this test depends on wall-clock time.
		Thread.sleep(800);
		Group recover = onGdx(() -> {
			stage.showAccountDialog();
			click(find(find(stage.getRoot(), AccountDialog.class::isInstance), labelled(text("recoverAccount"))));
			return find(stage.getRoot(), RecoverAccountDialog.class::isInstance);
		});
		// The error arrives while the recover dialog is open. Its label must be found, and
		// visible, inside that dialog rather than anywhere on the stage.
		receive("accountMessageReply", new JSONObject("{message:'errorUnknownEmail',param:''}"));
		assertTrue(onGdx(() -> find(recover, labelled(text("errorUnknownEmail"))).isVisible()));
	}

	@Test
	public void loginSendsTheVersionAndAnOldClientIsToldToUpdate() throws Exception {
		MainMenuStage stage = screen(1);
		// The session's username and password are saved here and restored in finally. This keeps
		// the credentials typed during login from staying in the shared session for later tests.
		SettingsStore session = TelroBexGame.getInstance().getUserSession();
		String username = session.getUsername(), password = session.getPassword();
		try {
			Map<String, JSONObject> sent = record(() -> {
				stage.showAccountPanel();
				Group login = find(stage.getRoot(), LoginPanel.class::isInstance);
				((TextField) find(login, TextField.class::isInstance)).setText("Olga");
				((TextField) find(login, a -> a instanceof TextField && ((TextField) a).isPasswordMode())).setText("secret");
				// The login button is the TextButton whose child label reads the login text, not
				// simply the first button in the panel.
				click(find(login, a -> a instanceof TextButton && find((Group) a, labelled(text("login"))) != null));
				return null;
			});
			// The authenticate event must carry the client version string shown here.
			assertEquals("0.9.63", sent.get("authenticate").getString("version"));
		} finally {
			session.setUsername(username);
			session.setPassword(password);
		}
		// Fed after the credentials are restored. A failed authentication naming a higher minimum
		// version must put the errorMinVersion message on the stage.
		receive("authenticationReply", new JSONObject("{result:false,username:null,minVersionError:'0.9.64',message:'errorMinVersion'}"));
		assertNotNull(onGdx(() -> find(stage.getRoot(), labelled(text("errorMinVersion")))));
	}

	@Test
	public void adminButtonsSendTheirCommands() throws Exception {
		MainMenuStage stage = screen(1);
		// An isAdminReply with result true is fed first, after which an AdminDialog is expected on
		// the main-menu stage.
		receive("isAdminReply", new JSONObject("{result:true}"));
		Map<String, JSONObject> sent = record(() -> {
			Group admin = find(stage.getRoot(), AdminDialog.class::isInstance);
			// These buttons are matched by literal English labels, not by localized keys.
			for (String button : new String[] {"Set Online", "Set Offline", "Enable Processors", "Disable Processors", "Send Shutdown Warning"}) {
				click(find(admin, labelled(button)));
			}
			return null;
		});
		// The expected order follows the order of the clicks. The map from record must therefore
		// keep insertion order for this string comparison to pass.
		assertEquals("[setOnline, setOffline, enableProcessors, disableProcessors, broadcastShutdown]", sent.keySet().toString());
	}

	@Test
	public void settingsApplySendsTheUserSettings() throws Exception {
		MainMenuStage stage = screen(1);
		// Marks the shared game instance as authenticated for this test only; finally clears it
		// again.
		TelroBexGame.getInstance().authenticated = true;
		try {
			Map<String, JSONObject> sent = record(() -> {
				// The headless backend has no display mode, which applying the window settings reads.
				Graphics headless = Gdx.graphics;
				// An anonymous subclass, because the DisplayMode constructor is protected in
				// libGDX. It describes a 1280x720 mode at 60 Hz and 32 bits per pixel.
				Graphics.DisplayMode mode = new Graphics.DisplayMode(1280, 720, 60, 32) {};
				// A dynamic proxy over the Graphics interface answers getDisplayMode with the
				// fixed mode and forwards every other call to the headless instance.
				Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] {Graphics.class},
						(proxy, method, args) -> method.getName().equals("getDisplayMode") ? mode : method.invoke(headless, args));
				try {
					stage.showOptionsPanel();
					click(find(find(stage.getRoot(), SettingsPanel.class::isInstance), labelled(text("apply"))));
				} finally {
					// Restored in finally, so the proxy is gone even if finding or clicking
					// throws.
					Gdx.graphics = headless;
				}
				return null;
			});
			// Applying the settings must send updateUserSettings and then getCurrentUserSettings,
			// in that order.
			assertEquals("[updateUserSettings, getCurrentUserSettings]", sent.keySet().toString());
		} finally {
			TelroBexGame.getInstance().authenticated = false;
		}
	}
}
