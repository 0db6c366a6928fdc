// Stand-in for the game's server, which this project does not have (see README.md).
package stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.messages.PacketsMessage;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;

/**
 * A stand-in for the game's server, which this project does not have. It speaks the socket.io events the client
 * sends and listens for (../shared/gaps/protocol.md), keeps users, games and chats in memory only, and computes
 * every reply from what the clients sent. Not the real server; for running the client on this machine.
 *
 * Start: mvn -q -f stubs/server/pom.xml compile exec:java -Dexec.args="8765 alice"
 * (the port, default 8765, then the user names isAdmin answers true for; "--port 8765 --admin alice" reads the same).
 * Listens on 127.0.0.1 only.
 *
 * This file: connection, accounts, settings, admin, lobby, chat. Game.java: a game and the in-game events.
 * Catalogue.java: the maps. Message keys sent are keys of the client's bundles.
 */
public final class StandInServer {

	static final ObjectMapper JSON = new ObjectMapper();

	static final String LATEST_VERSION = "0.9.63";

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
			.withZone(ZoneOffset.UTC);

	static final class User {
		int id, score = 1000, gamesCompleted, gamesWon, scoreTeam = 1000, gamesCompletedTeam, gamesWonTeam, playersKilled,
				armiesKilled;
		String username, password, email = "", steamId, country, description = "", createdAt = date(System.currentTimeMillis());
		boolean turnEmail, chatRequests = true;
		Integer chatPartner;

		int rank() {
			return rank(gamesCompleted, score);
		}

		/** Rank ordinal from games completed and score, by the same thresholds as the client's Util.getRank. */
		static int rank(int games, int score) {
			if (games == 0) {
				return 0;
			} else if (games >= 5 && score < 750) {
				return 1;
			} else if (games >= 5 && score < 850) {
				return 2;
			}
			int[][] steps = {{200, 3000, 12}, {150, 2600, 11}, {120, 2300, 9}, {80, 2000, 10}, {60, 1700, 8}, {50, 1500, 7},
					{30, 1300, 6}, {20, 1200, 5}, {10, 1100, 4}, {10, 1000, 3}};
			for (int[] s : steps) {
				if (games >= s[0] && score >= s[1]) {
					return s[2];
				}
			}
			return 2;
		}
	}

	interface Handler {
		void handle(SocketIOClient client, JsonNode data);
	}

	final SocketIOServer server;
	final Set<String> admins = new HashSet<>();
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<Integer, Game> games = new LinkedHashMap<>();
	/** Socket → user, set at login and from the user_id of every event (the client does not log in again on a reconnect). */
	final Map<UUID, Integer> sessions = new HashMap<>();
	/** Socket → the game it opened last (getGame); in-game pushes go to these. Cleared when it asks for lobby lists. */
	final Map<UUID, Integer> watching = new HashMap<>();
	boolean online = true, processors = true;
	/** Lowest client version let in (--min-version=, by default this client's own). */
	String minVersion = "0.9.63";
	int nextUserId = 1, nextGameId = 1, nextPlayerId = 1, nextCardId = 1;

	public static void main(String[] args) throws Exception {
		int port = 8765;
		Set<String> admins = new HashSet<>();
		String minVersion = null;
		for (String arg : args) {
			if (arg.startsWith("--min-version=")) {
				minVersion = arg.substring("--min-version=".length());
			} else if (arg.matches("\\d+")) {
				port = Integer.parseInt(arg);
			} else if (!arg.startsWith("--")) {
				admins.add(arg.toLowerCase());
			}
		}
		StandInServer standIn = new StandInServer(port, admins);
		if (minVersion != null) {
			standIn.minVersion = minVersion;
		}
		if (!standIn.server.startAsync().awaitUninterruptibly().isSuccess()) {
			System.exit(1);
		}
		System.out.println("Stand-in game server on 127.0.0.1:" + port + ", admins " + admins + ", clients from " + standIn.minVersion);
	}

	StandInServer(int port, Set<String> admins) throws Exception {
		this.admins.addAll(admins);
		Configuration config = new Configuration();
		config.setHostname("127.0.0.1");
		config.setPort(port);
		config.setKeyStore(new FileInputStream(keys()));
		config.setKeyStorePassword("standin");
		config.setKeyStoreFormat("PKCS12");
		config.getSocketConfig().setReuseAddress(true);
		server = new SocketIOServer(config);
		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "stand-in timer");
			t.setDaemon(true);
			return t;
		});
		// socket.io-client 2.1.0 garbles an event that reaches it before the answer to its namespace connect ("40"), and
		// netty-socketio runs connect listeners at the handshake, before that answer. So socketID goes out just after the
		// server has answered the client's "40".
		server.setPipelineFactory(new SocketIOChannelInitializer() {
			@Override
			protected void addSocketioHandlers(ChannelPipeline pipeline) {
				super.addSocketioHandlers(pipeline);
				pipeline.addBefore(PACKET_HANDLER, "socketID", new ChannelInboundHandlerAdapter() {
					@Override
					public void channelRead(ChannelHandlerContext ctx, Object msg) {
						UUID id = msg instanceof PacketsMessage && ((PacketsMessage) msg).getContent()
								.toString(StandardCharsets.UTF_8).matches("(?s)(.*\u001e)?40(\u001e.*)?")
										? ((PacketsMessage) msg).getClient().getSessionId() : null;
						ctx.fireChannelRead(msg);
						SocketIOClient c = id == null ? null : server.getClient(id);
						if (c != null) {
							c.sendEvent("socketID", obj().put("id", id.toString()).put("latestVersion", LATEST_VERSION));
						}
					}
				});
			}
		});
		server.addDisconnectListener(c -> {
			synchronized (this) {
				sessions.remove(c.getSessionId());
				watching.remove(c.getSessionId());
			}
		});
		// The turn processor: ends turns whose time ran out.
		timer.scheduleAtFixedRate(() -> {
			synchronized (this) {
				if (processors) {
					for (Game g : new ArrayList<>(games.values())) {
						g.processTimeout();
					}
				}
			}
		}, 5, 5, TimeUnit.SECONDS);

		on("authenticate", this::authenticate);
		on("authenticateSteam", this::authenticateSteam);
		on("createAccount", this::createAccount);
		on("createSteamAccount", this::createSteamAccount);
		on("recoverAccount", this::recoverAccount);
		on("getCurrentUserSettings", this::getCurrentUserSettings);
		on("updateUserSettings", this::updateUserSettings);
		on("getUserSettings", this::getUserSettings);
		on("upgradePremium", (c, d) -> c.sendEvent("messageReply", message("errorUpgradePremium", "")));
		on("isAdmin", (c, d) -> c.sendEvent("isAdminReply", obj().put("result", isAdmin(c))));
		on("setOnline", (c, d) -> admin(c, () -> online = true));
		on("setOffline", (c, d) -> admin(c, () -> online = false));
		on("enableProcessors", (c, d) -> admin(c, () -> processors = true));
		on("disableProcessors", (c, d) -> admin(c, () -> processors = false));
		on("broadcastShutdown", (c, d) -> admin(c, () -> server.getBroadcastOperations().sendEvent("broadcastShutdown", "shutdownWarning")));
		on("getMaps", this::getMaps);
		on("getMap", this::getMap);
		on("createGame", this::createGame);
		on("getOpenGames", this::getOpenGames);
		on("joinGame", this::joinGame);
		on("quitGame", this::quitGame);
		on("getMyGames", this::getMyGames);
		on("searchGames", this::searchGames);
		on("getTopGames", this::getTopGames);
		on("getLeaderboard", (c, d) -> c.sendEvent("getLeaderboardReply", leaderboard(false)));
		on("getLeaderboardTeam", (c, d) -> c.sendEvent("getLeaderboardTeamReply", leaderboard(true)));
		on("chatLobby", this::chatLobby);
		on("chatRequest", this::chatRequest);
		on("acceptChatRequest", this::acceptChatRequest);
		on("chatDialog", this::chatDialog);
		Game.register(this);
	}

	/** Registers a handler; handlers run one at a time. The sender's user_id (all events but getUserSettings) maps the socket. */
	void on(String event, Handler handler) {
		server.addEventListener(event, JsonNode.class, (client, data, ack) -> {
			synchronized (this) {
				JsonNode d = data == null ? obj() : data;
				int userId = d.path("user_id").asInt();
				if (!event.equals("getUserSettings") && users.containsKey(userId)) {
					sessions.put(client.getSessionId(), userId);
				}
				try {
					handler.handle(client, d);
				} catch (RuntimeException e) {
					log(event + ": " + e);
				}
			}
		});
	}

	static ObjectNode obj() {
		return JSON.createObjectNode();
	}

	static String date(long millis) {
		return DATE.format(Instant.ofEpochMilli(millis));
	}

	static void log(String s) {
		System.out.println(s);
	}

	User user(SocketIOClient c) {
		Integer id = sessions.get(c.getSessionId());
		return id == null ? null : users.get(id);
	}

	User userNamed(String name) {
		for (User u : users.values()) {
			if (u.username.equalsIgnoreCase(name)) {
				return u;
			}
		}
		return null;
	}

	boolean isOnline(int userId) {
		return sessions.containsValue(userId);
	}

	/** Sends to every socket of a user. */
	void sendTo(int userId, String event, Object data) {
		for (Map.Entry<UUID, Integer> e : sessions.entrySet()) {
			SocketIOClient c = server.getClient(e.getKey());
			if (e.getValue() == userId && c != null) {
				c.sendEvent(event, data);
			}
		}
	}

	/** Sends to every socket but one. */
	void sendToOthers(SocketIOClient sender, String event, Object data) {
		for (SocketIOClient c : server.getAllClients()) {
			if (!c.getSessionId().equals(sender.getSessionId())) {
				c.sendEvent(event, data);
			}
		}
	}

	static ObjectNode message(String key, String param) {
		return obj().put("message", key).put("param", param);
	}

	// ---- accounts and settings ----

	void loggedIn(SocketIOClient c, User u) {
		sessions.put(c.getSessionId(), u.id);
		c.sendEvent("authenticationReply", obj().put("result", true).put("username", u.username));
	}

	/**
	 * The client connects over https. keytool makes a key for 127.0.0.1 once, in target/, beside a trust store of the
	 * JDK's authorities and that key's certificate, which the client's start in README names.
	 */
	static File keys() throws Exception {
		File target = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		File keys = new File(target, "standin-keys.p12"), trust = new File(target, "standin-trust.p12");
		if (!trust.exists()) {
			keys.delete();
			if (new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", "standin",
					"-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-validity", "3650", "-storetype", "PKCS12",
					"-keystore", keys.getPath(), "-storepass", "standin").inheritIO().start().waitFor() != 0) {
				throw new IOException("keytool could not make " + keys);
			}
			KeyStore store = KeyStore.getInstance(new File(System.getProperty("java.home"), "lib/security/cacerts"), "changeit".toCharArray());
			store.setCertificateEntry("standin", KeyStore.getInstance(keys, "standin".toCharArray()).getCertificate("standin"));
			try (FileOutputStream out = new FileOutputStream(trust)) {
				store.store(out, "standin".toCharArray());
			}
		}
		return keys;
	}

	/** Refuses a client older than minVersion, comparing the dotted numbers one by one. */
	boolean tooOld(SocketIOClient c, JsonNode d) {
		String[] has = d.path("version").asText().split("\\."), least = minVersion.split("\\.");
		for (int i = 0; i < Math.max(has.length, least.length); i++) {
			int a = i < has.length && has[i].matches("\\d+") ? Integer.parseInt(has[i]) : 0;
			int b = i < least.length && least[i].matches("\\d+") ? Integer.parseInt(least[i]) : 0;
			if (a != b) {
				if (a > b) {
					return false;
				}
				c.sendEvent("authenticationReply", obj().put("result", false).putNull("username")
						.put("minVersionError", minVersion).put("message", "errorMinVersion"));
				return true;
			}
		}
		return false;
	}

	void authenticate(SocketIOClient c, JsonNode d) {
		if (tooOld(c, d)) {
			return;
		}
		User u = userNamed(d.path("username").asText());
		if (u != null && u.password != null && (online || admins.contains(u.username.toLowerCase()))
				&& u.password.equals(decode(d.path("password").asText()).trim())) {
			loggedIn(c, u);
		} else {
			c.sendEvent("authenticationReply", obj().put("result", false).putNull("username").put("message", "invalidLogin"));
		}
	}

	static String decode(String base64) {
		try {
			return new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	void authenticateSteam(SocketIOClient c, JsonNode d) {
		if (tooOld(c, d)) {
			return;
		}
		String steamId = d.path("steamID").asText();
		for (User u : users.values()) {
			if (steamId.equals(u.steamId)) {
				if (online || admins.contains(u.username.toLowerCase())) {
					loggedIn(c, u);
				} else {
					c.sendEvent("authenticationReply", obj().put("result", false).putNull("username").put("message", "invalidLogin"));
				}
				return;
			}
		}
		c.sendEvent("steamCreateAccountReply", obj());
	}

	/** Refusal key for a new user name, or null when it can be taken. */
	String checkName(String name) {
		if (!name.matches("[A-Za-z0-9]{3,20}")) {
			return "usernameAlpha";
		}
		return userNamed(name) != null ? "errorUsernameTaken" : null;
	}

	User addUser(String name) {
		User u = new User();
		u.id = nextUserId++;
		u.username = name;
		users.put(u.id, u);
		return u;
	}

	void createAccount(SocketIOClient c, JsonNode d) {
		String name = d.path("username").asText().trim(), email = d.path("email").asText().trim();
		String refusal = checkName(name);
		if (refusal == null && !email.matches("[^@\\s]+@[^@\\s]+")) {
			refusal = "invalidEmail";
		}
		if (refusal != null) {
			c.sendEvent("accountMessageReply", message(refusal, ""));
			return;
		}
		User u = addUser(name);
		u.password = decode(d.path("password").asText()).trim();
		u.email = email;
		c.sendEvent("createAccountReply", obj());
	}

	void createSteamAccount(SocketIOClient c, JsonNode d) {
		String name = d.path("username").asText().trim();
		String refusal = checkName(name);
		if (refusal != null) {
			c.sendEvent("accountMessageReply", message(refusal, ""));
			return;
		}
		User u = addUser(name);
		u.steamId = d.path("steamID").asText();
		c.sendEvent("createAccountReply", obj());
		loggedIn(c, u);
	}

	void recoverAccount(SocketIOClient c, JsonNode d) {
		String email = d.path("email").asText().trim();
		for (User u : users.values()) {
			if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) {
				// No mail leaves this machine: the stand-in logs what it would send.
				log("recoverAccount: user name " + u.username + " for " + email);
				c.sendEvent("recoverAccountReply", obj());
				return;
			}
		}
		c.sendEvent("accountMessageReply", message("errorUnknownEmail", ""));
	}

	void getCurrentUserSettings(SocketIOClient c, JsonNode d) {
		User u = userNamed(d.path("username").asText());
		if (u == null) {
			return;
		}
		sessions.put(c.getSessionId(), u.id);
		c.sendEvent("getCurrentUserSettingsReply", obj().set("result", obj().put("user_id", u.id).put("username", u.username)
				.put("games_completed", u.gamesCompleted).put("score", u.score).put("country", u.country).put("email", u.email)
				.put("description", u.description).put("is_receive_turn_email", u.turnEmail)
				.put("is_receive_chat_requests", u.chatRequests)));
	}

	void updateUserSettings(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt());
		if (u == null) {
			return;
		}
		u.description = d.path("description").asText(u.description);
		u.email = d.path("email").asText(u.email);
		u.turnEmail = d.path("is_receive_turn_email").asBoolean(u.turnEmail);
		u.chatRequests = d.path("is_receive_chat_requests").asBoolean(u.chatRequests);
		if (d.hasNonNull("country")) {
			u.country = d.path("country").asText();
		}
	}

	void getUserSettings(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt());
		if (u == null) {
			return;
		}
		ObjectNode p = obj();
		p.set("user", obj().put("id", u.id).put("username", u.username).put("created_at", u.createdAt));
		p.put("score", u.score).put("games_completed", u.gamesCompleted).put("games_won", u.gamesWon)
				.put("score_team", u.scoreTeam).put("games_completed_team", u.gamesCompletedTeam)
				.put("games_won_team", u.gamesWonTeam).put("players_killed", u.playersKilled)
				.put("armies_killed", u.armiesKilled).put("country", u.country == null ? "other" : u.country)
				.put("description", u.description).put("is_receive_chat_requests", u.chatRequests)
				.put("is_online", isOnline(u.id));
		c.sendEvent("getUserSettingsReply", obj().set("result", p));
	}

	// ---- admin ----

	boolean isAdmin(SocketIOClient c) {
		User u = user(c);
		return u != null && admins.contains(u.username.toLowerCase());
	}

	void admin(SocketIOClient c, Runnable action) {
		if (isAdmin(c)) {
			action.run();
			log("admin " + user(c).username + ": online " + online + ", processors " + processors);
		}
	}

	// ---- lobby ----

	void getMaps(SocketIOClient c, JsonNode d) {
		ArrayNode maps = JSON.createArrayNode();
		for (int i = 0; i < Catalogue.KEYS.length; i++) {
			maps.addObject().set("map", Catalogue.map(i));
		}
		c.sendEvent("getMapsReply", obj().set("maps", maps));
	}

	void getMap(SocketIOClient c, JsonNode d) {
		int type = d.path("map_type").asInt(-1);
		if (Catalogue.isMap(type)) {
			c.sendEvent("getMapReply", obj().set("map", Catalogue.map(type)));
		}
	}

	void createGame(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt());
		int total = d.path("total_players").asInt();
		if (u == null || total < 2 || total > 10 || !Catalogue.isMap(d.path("map_type").asInt(0))) {
			c.sendEvent("createGameReply", obj().put("message", "errorSelectGame"));
			return;
		}
		if (d.path("minimum_rank").asInt(0) > u.rank()) {
			c.sendEvent("createGameReply", obj().put("message", "errorCreateRank"));
			return;
		}
		Game g = new Game(this, nextGameId++, d);
		games.put(g.id, g);
		g.seat(u);
		c.sendEvent("createGameReply", obj().put("message", "successCreateGame"));
		sendToOthers(c, "requeryOpen", obj());
	}

	/** A list reply: the games that pass, as the lobby rows read them. */
	ObjectNode list(List<Game> list) {
		ArrayNode result = JSON.createArrayNode();
		for (Game g : list) {
			result.add(g.toJson());
		}
		return obj().set("result", result);
	}

	void getOpenGames(SocketIOClient c, JsonNode d) {
		watching.remove(c.getSessionId());
		boolean wantPrivate = d.path("type").asText().equals("private");
		List<Game> open = new ArrayList<>();
		for (Game g : games.values()) {
			if (!g.started && g.players.size() < g.totalPlayers && g.password.isEmpty() != wantPrivate) {
				open.add(g);
			}
		}
		c.sendEvent("getOpenGamesReply", list(open));
	}

	void joinGame(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt());
		Game g = games.get(d.path("game_id").asInt());
		String refusal = u == null || g == null ? "errorGameNotFound" : g.playerOf(u.id) != null ? "errorAlreadyJoined"
				: g.started || g.players.size() >= g.totalPlayers ? "errorGameFull"
				: !g.password.equals(d.path("password").asText("")) ? "errorSelectGame" : null;
		if (refusal != null) {
			c.sendEvent("messageReply", message(refusal, ""));
			return;
		}
		if (g.minimumRank > u.rank()) {
			c.sendEvent("messageReply", message("errorJoinRank", ""));
			return;
		}
		g.seat(u);
		c.sendEvent("joinGameReply", obj());
		sendToOthers(c, "requeryOpen", obj());
	}

	void quitGame(SocketIOClient c, JsonNode d) {
		Game g = games.get(d.path("game_id").asInt());
		Game.Player p = g == null ? null : g.playerOf(d.path("user_id").asInt());
		if (p == null || g.started) {
			c.sendEvent("messageReply", message(p == null ? "errorGameNotFound" : "gameStarted", ""));
			return;
		}
		g.players.remove(p);
		if (g.players.isEmpty()) {
			games.remove(g.id);
		}
		c.sendEvent("quitGameReply", obj());
		sendToOthers(c, "requeryOpen", obj());
	}

	void getMyGames(SocketIOClient c, JsonNode d) {
		watching.remove(c.getSessionId());
		int userId = d.path("user_id").asInt();
		String type = d.path("type").asText("active");
		List<Game> mine = new ArrayList<>();
		for (Game g : games.values()) {
			String state = g.completed ? "completed" : g.started ? "active" : "inactive";
			if (g.playerOf(userId) != null && state.equals(type)) {
				mine.add(g);
			}
		}
		c.sendEvent("getMyGamesReply", list(mine));
	}

	void searchGames(SocketIOClient c, JsonNode d) {
		String name = d.path("username").asText().trim().toLowerCase();
		List<Game> found = new ArrayList<>();
		for (Game g : games.values()) {
			for (Game.Player p : g.players) {
				if (!name.isEmpty() && users.get(p.userId).username.toLowerCase().contains(name)) {
					found.add(g);
					break;
				}
			}
		}
		c.sendEvent("searchGamesReply", list(found));
	}

	/** Top games: the running games whose players have the highest mean score, at most 10. */
	void getTopGames(SocketIOClient c, JsonNode d) {
		List<Game> top = new ArrayList<>();
		for (Game g : games.values()) {
			if (g.started && !g.completed) {
				top.add(g);
			}
		}
		top.sort(Comparator.comparingDouble((Game g) -> -g.players.stream().mapToInt(p -> users.get(p.userId).score).average().orElse(0)));
		c.sendEvent("getTopGamesReply", list(top.subList(0, Math.min(10, top.size()))));
	}

	ObjectNode leaderboard(boolean team) {
		List<User> list = new ArrayList<>(users.values());
		list.sort(Comparator.comparingInt((User u) -> team ? -u.scoreTeam : -u.score));
		ArrayNode result = JSON.createArrayNode();
		for (User u : list.subList(0, Math.min(50, list.size()))) {
			result.addObject().put("username", u.username).set("user_setting", obj().put("score", u.score)
					.put("score_team", u.scoreTeam).put("country", u.country == null ? "other" : u.country));
		}
		return obj().set("result", result);
	}

	// ---- chat ----

	void chatLobby(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt());
		if (u != null) {
			sendToOthers(c, "chatLobbyReply", obj().put("result", u.username + ": " + d.path("chat").asText()));
		}
	}

	void chatRequest(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt()), target = users.get(d.path("target_user_id").asInt());
		if (u != null && target != null && target.chatRequests && isOnline(target.id)) {
			sendTo(target.id, "chatRequest", obj().put("requesting_user_id", u.id).put("requesting_username", u.username));
		}
	}

	void acceptChatRequest(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt()), requester = users.get(d.path("requesting_user_id").asInt());
		if (u != null && requester != null) {
			u.chatPartner = requester.id;
			requester.chatPartner = u.id;
			sendTo(u.id, "replyChatAccepted", obj());
			sendTo(requester.id, "replyChatAccepted", obj());
		}
	}

	void chatDialog(SocketIOClient c, JsonNode d) {
		User u = users.get(d.path("user_id").asInt());
		if (u != null && u.chatPartner != null) {
			sendTo(u.chatPartner, "chatDialogReply", obj().put("result", u.username + ": " + d.path("chat").asText()));
		}
	}
}
