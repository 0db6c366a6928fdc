/*
 * Makes the program believe it runs on a desktop with Steam switched on, then builds a SteamClient
 * on the libGDX thread. With no Steam client present, it checks there is no user and no ticket,
 * and that a following socketID event shows the errorSteamClient text. Gdx.app,
 * settings.properties, the loaded settings and the game's steamClient are all restored in finally.
 */
package org.telrobex.client;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.telrobex.client.model.Settings;
import org.telrobex.client.steam.SteamClient;

/**
 * Steam on a desktop with no Steam client running: the harness runs as HeadlessDesktop, so the
 * test reports Desktop and turns isSteamEnabled on in settings.properties, then starts Steam as
 * TelroBexGame.create does.
 */
public class SteamClientTest {

	@Test
	public void withoutASteamClientConnectShowsErrorSteamClient() throws Exception {
		TelroBexGame game = GdxTestHarness.start();
		Application app = Gdx.app;
		Path file = Paths.get("settings.properties");
		String settings = new String(Files.readAllBytes(file), "UTF-8");
		try {
			// The proxy answers getType with Desktop and passes every other call to the real
			// application, so postRunnable still reaches the libGDX thread.
			Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
					(proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Desktop : method.invoke(app, args));
			Files.write(file, settings.replace("isSteamEnabled=false", "isSteamEnabled=true").getBytes("UTF-8"));
			GdxTestHarness.onGdx(() -> {
				Settings.getInstance().loadSettings();
				// The client is built only if the reloaded settings report Steam enabled;
				// otherwise steamClient stays null and the assertion below fails on it.
				if (Settings.getInstance().isSteamEnabled()) {
					// Given the libGDX thread, because this lambda runs on it.
					game.steamClient = new SteamClient(Thread.currentThread());
				}
				return null;
			});
			assertNull(game.steamClient.steamUser);
			// Without the API there is no ticket to give and nothing to release.
			assertNull(game.steamClient.getAuthTicket(true));
			game.steamClient.dispose();
			GdxTestHarness.receive("socketID", new JSONObject().put("id", "s1").put("latestVersion", "0.9.63"));
			String expected = TelroBexGame.assets.bundle.get("errorSteamClient");
			// Searches every label on the current screen, hidden ones included, for an exact match
			// with the bundle text.
			assertTrue(GdxTestHarness.onGdx(() -> ComponentsTest.find(stageOf(game.getScreen()).getRoot(), Label.class).stream()
					.anyMatch(label -> label.getText().toString().equals(expected))));
		} finally {
			// The Steam client is cleared before Gdx.app is restored; the file and settings are
			// restored last.
			game.steamClient = null;
			Gdx.app = app;
			Files.write(file, settings.getBytes("UTF-8"));
			GdxTestHarness.onGdx(() -> { Settings.getInstance().loadSettings(); return null; });
		}
	}

	private static Stage stageOf(Object screen) throws Exception {
		Field stage = screen.getClass().getDeclaredField("stage");
		stage.setAccessible(true);
		return (Stage) stage.get(screen);
	}
}
