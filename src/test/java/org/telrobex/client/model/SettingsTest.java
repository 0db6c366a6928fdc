/*
 * Writes settings.properties in several states, reloads the Settings singleton on the libGDX
 * thread, reads back server and port, and then checks what loadSettings left on disk. The
 * harness's own file text is read first and restored in finally, so later tests still find it.
 */
package org.telrobex.client.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import org.junit.Test;
import org.telrobex.client.GdxTestHarness;

/** settings.properties as loadSettings finds it: missing, short of keys, unreadable. The harness's own file is put back. */
public class SettingsTest {

	private static String load(FileHandle file, String text) throws Exception {
		// ISO-8859-1 is the encoding Properties reads by default. A null text deletes the file
		// instead.
		if (text == null) file.delete(); else file.writeString(text, false, "ISO-8859-1");
		GdxTestHarness.onGdx(() -> { Settings.getInstance().loadSettings(); return null; });
		return Settings.getInstance().getSetting("server") + ":" + Settings.getInstance().getSetting("serverPort");
	}

	@Test
	public void loadSettingsFallsBackToTheDefaults() throws Exception {
		GdxTestHarness.start();
		FileHandle file = Gdx.files.local("settings.properties");
		String own = file.readString("ISO-8859-1");
		try {
			assertEquals("game-server.example:443", load(file, null));
			assertTrue(file.readString().contains("serverPort=443"));

			// A file with a server but no port keeps that server, takes the default port and is
			// left exactly as written.
			assertEquals("127.0.0.1:443", load(file, "server=127.0.0.1\nisSteamEnabled=true\n"));
			assertEquals("server=127.0.0.1\nisSteamEnabled=true\n", file.readString());
			assertFalse(Settings.getInstance().isSteamEnabled()); // the headless backend is no desktop

			// A malformed unicode escape makes the load fail, so the defaults apply and the file
			// is written again.
			assertEquals("game-server.example:443", load(file, "server=\\u12"));
			assertTrue(file.readString().contains("serverPort=443"));
		} finally {
			load(file, own);
		}
	}
}
