/*
 * Shared setup and helpers that tests call from the JUnit thread. start boots the program once.
 * onGdx moves work onto the libGDX thread and waits for its result, while receive, record and
 * click feed input in and capture what the program sends. Every other helper assumes start has
 * already run, since they read Gdx.app or TelroBexGame.getInstance(). The started flag is the only
 * state, and start's lock guards it.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.IntBuffer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * Runs the program once per test JVM as a user starts it, on libGDX's headless backend with a GL20
 * that accepts every call (shaders compile, textures upload nowhere). settings.properties in the
 * working folder points the client at a port on this machine where nothing listens, unless a test
 * wrote its own first.
 */
public final class GdxTestHarness {
	/**
	 * Set once the application has been launched and never reset, so later calls in the same JVM
	 * return the same instance.
	 */
	private static boolean started;

	public static synchronized TelroBexGame start() throws Exception {
		if (!started) {
			java.io.File settings = new java.io.File("settings.properties");
			if (!settings.exists()) {
				// Binding port 0 gets a port the system has just handed out; the socket closes at
				// the end of the block, so nothing listens there afterwards.
				try (ServerSocket free = new ServerSocket(0); FileWriter w = new FileWriter(settings)) {
					w.write("server=127.0.0.1\nserverPort=" + free.getLocalPort() + "\nisSteamEnabled=false\n");
				}
			}
			// Installed before the application is created, so GL calls made during create already
			// reach this proxy.
			Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
					(proxy, method, args) -> {
						String name = method.getName();
						// For compile and link status, 1 is written into the result buffer so
						// shader setup sees success. Any other parameter, an info-log length for
						// example, reads 0.
						if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
							int pname = (Integer) args[1];
							((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						}
						Class<?> type = method.getReturnType();
						// Int results are 1 so handles such as textures, buffers and shaders come
						// back non-zero. glGetError gets 0, meaning no error.
						if (type == int.class) return name.equals("glGetError") ? 0 : 1;
						if (type == boolean.class) return false;
						if (type == String.class) return "";
						return null;
					});
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// At 120 updates per second, a posted runnable waits about 8 ms at most for the next
			// loop pass.
			config.updatesPerSecond = 120;
			// Apart from the settings of a client the user runs, which would change the language the tests read.
			config.preferencesDirectory = ".prefs/telrobex-tests/";
			new HeadlessApplication(TelroBexGame.getInstance(), config);
			started = true;
			// Polls every 50 ms for up to 60 seconds until screenId is no longer 0. Each poll is
			// itself a round trip to the libGDX thread through onGdx.
			long end = System.currentTimeMillis() + 60000;
			while (onGdx(() -> TelroBexGame.getInstance().screenId) == 0) {
				if (System.currentTimeMillis() > end) throw new IllegalStateException("the loading screen never finished");
				Thread.sleep(50);
			}
		}
		return TelroBexGame.getInstance();
	}

	/** Runs the call on the libGDX thread, as the program's own posted runnables run, and returns its result. */
	public static <T> T onGdx(Callable<T> call) throws Exception {
		// Must not be called on the libGDX thread: that thread would wait on a runnable queued
		// behind itself, and the call would time out.
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		// Blocks for up to 30 seconds. An exception from call comes back wrapped in an
		// ExecutionException, and a call that never runs ends in a TimeoutException.
		return result.get(30, TimeUnit.SECONDS);
	}

	/** Waits until what the runnables posted so far have posted in turn has run. */
	public static void flush() throws Exception {
		// Two round trips. The first runs after everything posted before it, and the second runs
		// after anything those runnables posted while they ran.
		onGdx(() -> null);
		onGdx(() -> null);
	}

	/** Feeds a server event to the listeners the program registered on its socket, then lets the replies run. */
	public static void receive(String event, Object... args) throws Exception {
		// The listeners run here on the test thread; flush then waits for whatever they posted to
		// the libGDX thread.
		for (Emitter.Listener listener : TelroBexGame.getInstance().socket.listeners(event)) {
			listener.call(args);
		}
		flush();
	}

	/** The text the program's bundle gives the key. */
	public static String text(String key) {
		return TelroBexGame.assets.bundle.get(key);
	}

	/** The first actor under root that passes the test, depth first. */
	@SuppressWarnings("unchecked")
	public static <T extends Actor> T find(Group root, Predicate<Actor> test) {
		// Tests each child before descending into it, so a match higher in a branch wins over one
		// nested inside it. root itself is never tested, and the result is null when nothing
		// matches.
		for (Actor actor : root.getChildren()) {
			if (test.test(actor)) return (T) actor;
			T found = actor instanceof Group ? find((Group) actor, test) : null;
			if (found != null) return found;
		}
		return null;
	}

	public static Predicate<Actor> labelled(String shown) {
		return a -> a instanceof Label && ((Label) a).textEquals(shown);
	}

	/**
	 * Unlike ComponentsTest.click, this leaves the event's stage unset.
	 */
	public static void fire(Actor actor, InputEvent.Type type, Vector2 at) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStageX(at.x);
		event.setStageY(at.y);
		actor.fire(event);
	}

	/** Presses and releases the pointer on the actor, as a mouse click does. */
	public static void click(Actor actor) {
		// Aims one unit in from the actor's lower-left corner rather than at its centre.
		Vector2 at = actor.localToStageCoordinates(new Vector2(1, 1));
		fire(actor, InputEvent.Type.touchDown, at);
		fire(actor, InputEvent.Type.touchUp, at);
	}

	/** Runs the job on the libGDX thread with a connected socket that keeps what the program sends. */
	public static Map<String, JSONObject> record(Callable<?> job) throws Exception {
		Map<String, JSONObject> sent = new LinkedHashMap<>();
		TelroBexGame game = TelroBexGame.getInstance();
		Socket real = game.socket;
		// Reports itself connected and records each emit by event name. A second emit of the same
		// event replaces the first payload, and the first argument must be a JSONObject.
		game.socket = new Socket(new Manager(), "/", new Manager.Options()) {
			@Override
			public boolean connected() {
				return true;
			}

			@Override
			public Emitter emit(String event, Object... args) {
				sent.put(event, (JSONObject) args[0]);
				return this;
			}
		};
		try {
			onGdx(job);
		} finally {
			game.socket = real;
		}
		return sent;
	}
}
