package org.telrobex.client;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The client options of a fresh install, and that they and what the settings panel sets are on disk at once. */
public class SettingsStoreTest {

	@Test
	public void freshOptionsTakeTheirDefaultsAndEveryChangeIsWritten() throws Exception {
		GdxTestHarness.start();
		Preferences prefs = Gdx.app.getPreferences("telrobex");
		Map<String, ?> own = new HashMap<>(prefs.get());
		try {
			prefs.clear();
			SettingsStore store = new SettingsStore();
			assertEquals("en  true true false true true true 0 0", store.getLanguage() + " " + store.getUsername() + " " + store.isSoundEnabled()
					+ " " + store.isGlobalChatSound() + " " + store.isFullScreen() + " " + store.isVsync() + " " + store.isMusic() + " "
					+ store.isFirstInstall() + " " + store.getAttackMode() + " " + store.getAdvanceMode());
			store.setFirstInstall(false);
			store.setLanguage("de");
			store.setAttackMode(1);
			store.setFullScreen(true);
			Preferences disk = new HeadlessPreferences("telrobex", ".prefs/");
			assertEquals("de false 1 true true", disk.getString("en") + " " + disk.getBoolean("installMessage", true) + " "
					+ disk.getInteger("attacksPerClick") + " " + disk.getBoolean("fullscreen") + " " + disk.getBoolean("vsync"));
		} finally {
			prefs.clear();
			prefs.put(own);
			prefs.flush();
		}
	}
}
