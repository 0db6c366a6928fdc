/*
 * Clears the program's preferences, builds a SettingsStore and checks its defaults. It then checks
 * that each setter reaches disk at once, by reading the same file through a separate
 * HeadlessPreferences. The preferences present before the test are copied first and written back
 * in finally.
 */
package org.telrobex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** The client options of a fresh install, and that what the settings panel and the first-install notice set is on disk at once. */
public class SettingsStoreTest {

	/** The preferences file as the next start reads it. */
	private static Preferences disk() {
		// A separate object over the file and folder the harness set up. It reads the file when
		// built, so it sees only what has been flushed, not the live object's memory.
		return new HeadlessPreferences("telrobex", ".prefs/telrobex-tests/");
	}

	@Test
	public void freshOptionsTakeTheirDefaultsAndEveryChangeIsWritten() throws Exception {
		GdxTestHarness.start();
		Preferences prefs = Gdx.app.getPreferences("telrobex");
		// Copied into a new map before the clear, so the values present before the test survive
		// it.
		Map<String, ?> own = new HashMap<>(prefs.get());
		try {
			prefs.clear();
			SettingsStore store = new SettingsStore();
			// Order: language en, an empty username (hence two spaces), sound on, global chat
			// sound on, full screen off, vsync on, music on, first install on, attack mode 0 and
			// advance mode 0.
			assertEquals("en  true true false true true true 0 0", store.getLanguage() + " " + store.getUsername() + " " + store.isSoundEnabled()
					+ " " + store.isGlobalChatSound() + " " + store.isFullScreen() + " " + store.isVsync() + " " + store.isMusic() + " "
					+ store.isFirstInstall() + " " + store.getAttackMode() + " " + store.getAdvanceMode());
			store.setFirstInstall(false);
			assertFalse(disk().getBoolean("installMessage", true));
			store.setFirstInstall(true);
			assertTrue(disk().getBoolean("installMessage", false));
			store.setLanguage("de");
			// The language is stored under the key en, so this reads back de.
			assertEquals("de", disk().getString("en"));
			store.setAttackMode(1);
			assertEquals(1, disk().getInteger("attacksPerClick"));
			store.setFullScreen(true);
			assertTrue(disk().getBoolean("fullscreen"));
		} finally {
			prefs.clear();
			prefs.put(own);
			prefs.flush();
		}
	}
}
