/*
 * Runs the libGDX client: on create it loads settings and shows a loading screen. setScreenById
 * then swaps between the lobby, main menu and game screens, creating each only once, and opens the
 * server socket while not connected. Socket listeners write shared state here (connected,
 * authenticated, user data) and, on the render thread, call the handler methods below, which
 * forward each reply to the screen that shows it. Some handlers check only that a screen exists;
 * others follow screenId, the screen currently shown. dispose releases the screens, assets, Steam
 * client, socket and sounds.
 */
package org.telrobex.client;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TooltipManager;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.telrobex.client.model.Settings;
import org.telrobex.client.ui.screen.GameScreen;
import org.telrobex.client.ui.screen.MainMenuScreen;
import org.telrobex.client.ui.screen.LoadingScreen;
import org.json.JSONArray;
import org.json.JSONObject;

public final class TelroBexGame extends Game {
	
	/**
	 * Shared asset holder; getSkin and the main menu music are fetched from its assets field.
	 */
	public static final org.telrobex.client.assets.ResourceManager assets = new org.telrobex.client.assets.ResourceManager();
	
	/**
	 * Values stored in screenId. Zero, the field's default, means no screen has been chosen yet,
	 * and every dispatch on screenId then matches nothing.
	 */
	final static class ScreenId {
		public static final int MAIN_MENU = 1;
		public static final int LOBBY = 2;
		public static final int GAME = 3;
		protected ScreenId() {} // Restrict instantiation.
	}
	
	private static TelroBexGame instance;
	/**
	 * Null until the main menu is first created in setScreenById.
	 */
	private Music music;
	
	// Game screens.
	GameScreen lobbyScreen;
	org.telrobex.client.ui.screen.MainScreen gameScreen;
	/**
	 * Holds one of the ScreenId constants, set by setScreenById. routeToScreen, startChat and the
	 * any-screen handlers dispatch on it.
	 */
	int screenId;
	private LoadingScreen loadingScreen;
	MainMenuScreen mainMenuScreen;
	
	// Skins.
	private Skin skin = null;
	
	// Boolean flags.
	boolean firstRun = true;
	/**
	 * Set by AuthenticationListener on a successful reply; SocketIdListener sends a login only
	 * while it is false.
	 */
	public boolean authenticated = false;
	/**
	 * Set by ConnectListener and cleared by DisconnectRunnable; setScreenById opens a new socket
	 * only while it is false.
	 */
	public boolean connected = false;
	
	// User data.
	public int userId = 0;
	/**
	 * Filled by UserSettingsListener; until then getUserSetting returns null for every key.
	 */
	JSONObject userSettings;
	/**
	 * Filled in setScreenById from the Steam user before connecting. Zero means no id, which makes
	 * SocketIdListener show errorSteamClient.
	 */
	public long steamId = 0L;
	/**
	 * SocketIdListener only checks this for null before a Steam login.
	 */
	byte[] steamTicket = null;
	
	// Server connection.
	public Socket socket;
	
	org.telrobex.client.steam.SteamClient steamClient;

	// Session.
	SettingsStore userSession = new SettingsStore();
	
	// JSON arrays and objects
	public JSONArray maps;
	/**
	 * Cached by MyGamesRunnable on every getMyGamesReply, whether or not the lobby exists.
	 */
	public JSONArray myGames;
	
	/**
	 * Set from each socketID event by SocketIdListener.
	 */
	public String latestVersion; 
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards; the null check
	 * is not synchronized.
	 */
	public static TelroBexGame getInstance() {
		if (TelroBexGame.instance == null) {
			TelroBexGame.instance = new TelroBexGame();
	    }
	    return TelroBexGame.instance;
	}
	
	// Display options.
	public static void applyDisplaySettings(Boolean isFullScreen, Boolean isVsync) {
		// Both flags are unboxed, so neither may be null. Fullscreen uses the current display
		// mode. Windowed mode takes 90% of it, clamped to 600..1900 wide and 600..1200 high.
		if (isFullScreen) {
			Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
		}
		else {
			// For example, a 2560x1440 display gives 2304x1296, clamped to 1900x1200. A 640x480
			// display gives 576x432, raised to 600x600. A 1920x1080 display gives 1728x972,
			// unchanged.
			float height = Gdx.graphics.getDisplayMode().height * 0.9f;
			float width = Gdx.graphics.getDisplayMode().width * 0.9f;
			
			if (width < 600) {
				width = 600;
			}
			
			if (height < 600) {
				height = 600;
			}
			
			if (width > 1900) {
				width = 1900;
			}
			if (height > 1200) {
				height = 1200;
			}
			
			// When leaving fullscreen, the game first switches to the first listed display mode
			// and then resizes the window.
			if (Gdx.graphics.isFullscreen()) {
				Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayModes()[(0)]);
			}
			
			Gdx.graphics.setWindowedMode((int)width, (int)height);
		}
		
		Gdx.graphics.setVSync(isVsync);
	}
	
	/**
	 * Shows a dialog for the command on the active screen, and nothing while screenId is still 0.
	 * setScreenById creates each screen before setting its id, so the screen for the active id is
	 * non-null.
	 */
	void routeToScreen(String command, String message) {
		if (this.screenId == ScreenId.LOBBY) {
			this.lobbyScreen.showDialog(command, message);
		}
		else if (this.screenId == ScreenId.GAME) {
			this.gameScreen.showDialog(command, message);
		}
		else if (this.screenId == ScreenId.MAIN_MENU) {
			this.mainMenuScreen.showDialog(command, message);
		}
	}
	
	public static TooltipManager getTooltipManager() {
		return TooltipManager.getInstance();
	}
	
	/**
	 * Returns null when settings have not arrived yet, when the key is missing or JSON null, or
	 * when the lookup throws; the error is only logged.
	 */
	public final String getUserSetting(String setting) {
		String value = null;
		try {
			if (this.userSettings != null) {
				if (this.userSettings.isNull(setting)) {
					value = null;
				}
				else {
					value = this.userSettings.getString(setting);
				}
			}
		}
		catch (Exception e) {
			Gdx.app.log("getUserSetting", "Error: " + e.toString());
		}

		return value;
	}
	
	/**
	 * The argument numbering differs from ScreenId: 0 stores LOBBY (2), 1 stores MAIN_MENU (1), 2
	 * stores GAME (3). Any other value changes no screen but still reaches the connect step.
	 */
	public final void setScreenById(int screenId) {
		Screen uxScreen = null;
		// 0: lobby, 1: main menu, 2: in game.
		switch(screenId) {
		case 0:
			if (this.lobbyScreen == null) {
				this.lobbyScreen = new GameScreen();
			}
			this.screenId = ScreenId.LOBBY;
			uxScreen = this.lobbyScreen;
			break;
		case 1:
			if (this.mainMenuScreen == null) {
				// Music starts only when the main menu is first created, looping at 3% volume, and
				// plays only if the session's music flag is on. A load failure is logged and music
				// stays null.
				this.mainMenuScreen = new MainMenuScreen();
				
				// Start music.
				try {
					this.music = assets.assets.get("audio/ui/video_game_soldiers.mp3", Music.class);
					this.music.setVolume(0.03f);
					this.music.setLooping(true);
					if (this.userSession.isMusic()) {
						this.music.play();
					}
				}
				catch (Exception e) {
					Gdx.app.log("Error music.play()", "Error: " + e.toString());
				}
			}
			this.screenId = ScreenId.MAIN_MENU;
			uxScreen = this.mainMenuScreen;
			break;
		case 2:
			if (this.gameScreen == null) {
				this.gameScreen = new org.telrobex.client.ui.screen.MainScreen();
			}
			this.screenId = ScreenId.GAME;
			uxScreen = this.gameScreen;
			break;
		}
		// An unknown id leaves uxScreen null, so the current screen stays.
		if (uxScreen != null) {
			this.setScreen(uxScreen);
		}
		
		if (!this.connected) {
			// When a Steam user is present, the id and ticket are refreshed before each connect so
			// SocketIdListener can check them.
			if (this.steamClient != null && this.steamClient.steamUser != null) {
				this.steamId = com.codedisaster.steamworks.SteamID.getNativeHandle(this.steamClient.steamUser.getSteamID()); 
				this.steamTicket = this.steamClient.getAuthTicket(true);
			}
			
			String soURL;
			try {
				soURL = "https://" + Settings.getInstance().getSetting("server") + ":" + Settings.getInstance().getSetting("serverPort");
				Gdx.app.log("TelroBex connectSocket URL", soURL);
				this.socket = IO.socket(soURL);
				this.socket.connect();
			}
			catch (Exception e) {
				Gdx.app.log("connectSocket", "Error: " + e.toString());
				// On failure no listeners are attached and connected stays false, so the next
				// setScreenById call tries again.
				return;
			}
			
			// Binds each server event name to its listener; the replies reach the screens through
			// the handler methods below.
			this.socket
				.on(Socket.EVENT_CONNECT, new ConnectListener(this))
				.on("socketID", new SocketIdListener(this))
				.on("authenticationReply", new AuthenticationListener(this))
				.on("steamCreateAccountReply", new SteamCreateAccountListener(this))
				.on("getCurrentUserSettingsReply", new UserSettingsListener(this))
				.on("getOpenGamesReply", new OpenGamesListener(this))
				.on("getMyGamesReply", new MyGamesListener(this))
				.on("getGameReply", new GetGameReplyListener(this))
				.on("messageReply", new MessageReplyListener(this))
				.on("createGameReply", new CreateGameReplyListener(this))
				.on("joinGameReply", new JoinGameReplyListener(this))
				.on("quitGameReply", new QuitGameReplyListener(this))
				.on("getUserSettingsReply", new GetUserSettingsReplyListener(this))
				.on("updateGameReply", new UpdateGameReplyListener(this))
				.on("deployReply", new DeployReplyListener(this))
				.on("getMapReply", new GetMapReplyListener(this))
				.on("getMapsReply", new GetMapsReplyListener(this))
				.on("requeryOpen", new RequeryOpenListener(this))
				.on("playerUpdate", new PlayerUpdateListener(this))
				.on("countryUpdate", new CountryUpdateListener(this))
				.on("countryCapturedReply", new CountryCapturedListener(this))
				.on("attackReply", new AttackListener(this))
				.on("accountMessageReply", new AccountMessageListener(this))
				.on("createAccountReply", new CreateAccountListener(this))
				.on("recoverAccountReply", new RecoverAccountListener(this))
				.on("getLogReply", new LogListener(this))
				.on("getChatReply", new GetChatListener(this))
				.on("chatLobbyReply", new ChatLobbyListener(this))
				.on("chatDialogReply", new ChatDialogListener(this))
				.on("getLeaderboardReply", new LeaderboardDetailListener(this))
				.on("getLeaderboardTeamReply", new LeaderboardReplyListener(this))
				.on("isAdminReply", new AdminReplyListener(this))
				.on("broadcastShutdown", new BroadcastListener(this))
				.on("chatNotify", new NotifyListener(this))
				.on("chatRequest", new ChatRequestListener(this))
				.on("replyChatAccepted", new ReplyChatAcceptedListener(this))
				.on("searchGamesReply", new SearchGamesListener(this))
				.on("getTopGamesReply", new TopGamesListener(this));
			this.socket.on(Socket.EVENT_DISCONNECT, new DisconnectListener(this));
			this.socket.on(Socket.EVENT_CONNECT_ERROR, new ReadyListener(this));
		}
	}
	
	/**
	 * Opens a chat with the given user on the screen that screenId names; nothing happens before a
	 * screen is chosen.
	 */
	public final void startChat(int userId, String username) {
		if (this.screenId == ScreenId.LOBBY) {
			this.lobbyScreen.startChat(userId, username);
		}
		else if (this.screenId == ScreenId.GAME) {
			this.gameScreen.startChat(userId, username);
		}
		else if (this.screenId == ScreenId.MAIN_MENU) {
			this.mainMenuScreen.startChat(userId, username);
		}
	}

	// Server replies that only the lobby shows.
	final void handleRequeryOpen() {
		// These lobby handlers check only that the lobby was created, so they also update it while
		// another screen is shown.
		if (this.lobbyScreen != null) {
			this.lobbyScreen.requeryOpenGames();
		}
	}
	
	final void handleJoinGameReply() {
		if (this.lobbyScreen != null) {
			this.lobbyScreen.queryOpenGames();
		}
	}
	
	final void handleQuitGameReply() {
		if (this.lobbyScreen != null) {
			this.lobbyScreen.requestMyGames();
		}
	}
	
	final void setTopGames(JSONArray games) {
		if (this.lobbyScreen != null) {
			this.lobbyScreen.showTopGames(games);
		}
	}
	
	final void showSearchGames(JSONArray games) {
		if (this.lobbyScreen != null) {
			this.lobbyScreen.showSearchGames(games);
		}
	}
	
	final void handleGetMap(JSONObject map) {
		if (this.lobbyScreen != null) {
			this.lobbyScreen.setMapData(map);
		}
	}
	
	final void showChatLobby(String message) {
		if (this.lobbyScreen != null) {
			this.lobbyScreen.showChatLobby(message);
		}
	}
	
	// Server replies that only the main menu shows.
	final void showCreateAccountReply() {
		// The main menu handlers likewise act whenever the main menu exists, not only while it is
		// shown.
		if (this.mainMenuScreen != null) {
			this.mainMenuScreen.onAccountCreated();
		}
	}
	
	final void showRecoverAccountReply() {
		if (this.mainMenuScreen != null) {
			this.mainMenuScreen.onRecoverSuccess();
		}
	}
	
	final void showAccountMessage(String message, String param) {
		if (this.mainMenuScreen != null) {
			this.mainMenuScreen.showAccountMessage(message, param);
		}
	}
	
	final void showAdminDialog() {
		if (this.mainMenuScreen != null) {
			this.mainMenuScreen.showAdminDialog();
		}
	}
	
	final void setLeaderboardDetail(JSONArray leaderboard) {
		if (this.mainMenuScreen != null) {
			this.mainMenuScreen.showLeaderboardDetail(leaderboard);
		}
	}
	
	final void setLeaderboards(JSONArray leaderboard) {
		if (this.mainMenuScreen != null) {
			this.mainMenuScreen.showLeaderboard(leaderboard);
		}
	}
	
	// Server replies that any screen shows.
	final void showChatRequest(JSONObject request) {
		// The any-screen handlers follow screenId, so only the screen being shown receives the
		// event.
		if (this.screenId == ScreenId.LOBBY) {
			this.lobbyScreen.showChatRequest(request);
		}
		else if (this.screenId == ScreenId.GAME) {
			this.gameScreen.showChatRequest(request);
		}
		else if (this.screenId == ScreenId.MAIN_MENU) {
			this.mainMenuScreen.showChatRequest(request);
		}
	}
	
	final void appendChat(String message) {
		if (this.screenId == ScreenId.LOBBY) {
			this.lobbyScreen.appendChat(message);
		}
		else if (this.screenId == ScreenId.GAME) {
			this.gameScreen.appendChat(message);
		}
		else if (this.screenId == ScreenId.MAIN_MENU) {
			this.mainMenuScreen.appendChat(message);
		}
	}
	
	final void handleReplyChatAccepted() {
		if (this.screenId == ScreenId.LOBBY) {
			this.lobbyScreen.onChatAccepted();
		}
		else if (this.screenId == ScreenId.GAME) {
			this.gameScreen.onChatAccepted();
		}
		else if (this.screenId == ScreenId.MAIN_MENU) {
			this.mainMenuScreen.onChatAccepted();
		}
	}
	
	final void showBroadcast(String message) {
		if (this.screenId == ScreenId.LOBBY) {
			this.lobbyScreen.showBroadcast(message);
		}
		else if (this.screenId == ScreenId.GAME) {
			this.gameScreen.showBroadcast(message);
		}
		else if (this.screenId == ScreenId.MAIN_MENU) {
			this.mainMenuScreen.showBroadcast(message);
		}
	}
	
	final void handleGetUserSettingsReply(JSONObject user) {
		// User details are shown only in the lobby or the game; while on the main menu they are
		// dropped.
		if (this.screenId == ScreenId.LOBBY) {
			this.lobbyScreen.showUser(user);
		}
		else if (this.screenId == ScreenId.GAME) {
			this.gameScreen.showUser(user);
		}
	}
	
	final void showChatNotify(String message) {
		// Chat notifications reach only the game screen, and only while it is shown.
		if (this.screenId == ScreenId.GAME) {
			this.gameScreen.showChatNotify(message);
		}
	}
	
	// Server replies that only the game shows.
	final void handleGetGame(JSONObject data) {
		// The game handlers check only that the game screen was created, so updates also reach it
		// while another screen is shown.
		if (this.gameScreen != null) {
			this.gameScreen.showGame(data);
		}
	}
	
	final void handleUpdateGameReply(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.updateGame(data);
		}
	}
	
	final void handleDeployReply(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.showDeploy(data);
		}
	}
	
	final void handlePlayerUpdate(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.updatePlayer(data);
		}
	}
	
	final void showCountryUpdate(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.updateCountry(data);
		}
	}
	
	final void showCountryCaptured(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.showCountryCaptured(data);
		}
	}
	
	final void showAttackReply(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.showAttack(data);
		}
	}
	
	final void showGetChat(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.showChat(data);
		}
	}
	
	final void showLogMessage(JSONObject data) {
		if (this.gameScreen != null) {
			this.gameScreen.showLog(data);
		}
	}
	
	// A new Steam account logs in at once, as SocketIdListener does on connect.
	final void setSteamAccount() {
		// Sends the Steam login without the connected check that SocketIdListener makes. The
		// socket must already exist, or the call throws and is only logged.
		try {
			JSONObject eventObject = new JSONObject();
			eventObject.put("steamID", String.valueOf(this.steamId));
			eventObject.put("version", "0.9.63");
			this.socket.emit("authenticateSteam", eventObject);
		}
		catch (Exception e) {
			Gdx.app.log("setSteamAccount", "Error: " + e.toString());
		}
	}
	
	// The first connect error tells the current screen it is offline, as a disconnect does.
	final void showDisconnected() {
		// Runs DisconnectRunnable synchronously on the calling thread, which also clears the
		// connected flag.
		new DisconnectRunnable(new DisconnectListener(this)).run();
	}
	
	final void setFirstRun(boolean firstRun) {
		this.firstRun = firstRun;
	}
	
	@Override
	public final void create () {
		// Any failure aborts the remaining setup and is only logged, so later steps such as the
		// display settings may not run.
		try {
			Settings.getInstance().loadSettings();
			
			if (Settings.getInstance().isSteamEnabled()) {
				// The Steam client is created here when Steam is enabled; setScreenById reads its
				// user before connecting.
				this.steamClient = new org.telrobex.client.steam.SteamClient(Thread.currentThread());
			}
			
			this.loadingScreen = new LoadingScreen();
			this.setScreen(this.loadingScreen);
			
			TooltipManager.getInstance().animations = false;
			TooltipManager.getInstance().initialTime = 0.5f;
			TooltipManager.getInstance().subsequentTime = 0.5f;
			TooltipManager.getInstance().instant();
			
			TelroBexGame.getInstance();
			
			// Restore user settings.
			TelroBexGame.applyDisplaySettings(this.userSession.isFullScreen(), this.userSession.isVsync());
			
		}
		catch (Exception e) {
			Gdx.app.log("TelroBex create", "Error: " + e.toString());
		}
		
	}
	
	/**
	 * music is null until the main menu has been created, so a call before that throws and is only
	 * logged.
	 */
	public final void setMusicEnabled(boolean enabled) {
		try {
			if (enabled) {
				this.music.play();
			}
			else {
				this.music.pause();
			}
		}
		catch (Exception e) {
			Gdx.app.log("Error music.play()", "Error: " + e.toString());
		}
	}
	
	public final SettingsStore getUserSession() {
		return userSession;
	}
	
	/**
	 * Fetched from the shared assets once and cached; later calls return the same skin.
	 */
	public final Skin getSkin() {
		if (this.skin == null) {
			this.skin = this.assets.assets.get(assets.gameSkinPath);
	    }

		return skin;
	}
	
	@Override
	public final void dispose () {
		// Screens are disposed first, then the assets, Steam client, socket and sounds; an
		// exception in any step skips all later steps.
		try {
			if (this.loadingScreen != null) {
				this.loadingScreen.dispose();
			}
			if (this.lobbyScreen != null) {
				this.lobbyScreen.dispose();
			}
			if (this.mainMenuScreen != null) {
				this.mainMenuScreen.dispose();
			}
			if (this.gameScreen != null) {
				this.gameScreen.dispose();
			}
			
			// Dispose assets.
			this.assets.assets.dispose();
			if (this.steamClient != null && this.steamClient.steamUser != null) {
				this.steamClient.dispose();
			}
			
			if (this.socket != null && this.socket.connected()) {
				this.socket.disconnect();
			}
			
			org.telrobex.client.ui.sound.SoundManagerHolder.disposeSounds();
		}
		catch (Exception e) {
			Gdx.app.log("Error TelroBex.dispose", "Error: " + e.toString());
		}
	}
}
