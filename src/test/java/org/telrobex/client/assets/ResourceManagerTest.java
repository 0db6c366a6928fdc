/*
 * Checks how ResourceManager.loadDefaults picks the starting language from the default Locale and
 * the stored first-install flag. It also checks that every character the language bundles use has
 * a glyph in the skins' fonts. The language test resets the preferences and the JVM default locale
 * for each case and restores both at the end.
 */
package org.telrobex.client.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;
import org.telrobex.client.GdxTestHarness;
import org.telrobex.client.SettingsStore;
import org.telrobex.client.TelroBexGame;

/**
 * The language a first install takes from the machine's locale, and the locale the settings panel shows;
 * the skins' fonts draw every letter of every language offered.
 */
public class ResourceManagerTest {

	/** The language whose strings loadDefaults queues, on a fresh install or a later start, in the locale. */
	private static String language(Preferences prefs, Locale locale, boolean firstInstall) {
		// Uses the running program's store, so its preferences are the ones the caller saved and
		// will restore.
		SettingsStore store = TelroBexGame.getInstance().getUserSession();
		prefs.clear();
		// A later start is simulated by clearing the first-install flag after the clear, so
		// loadDefaults keeps the stored language.
		if (!firstInstall) store.setFirstInstall(false);
		Locale.setDefault(locale);
		// A new manager, so the queue checked below holds only what loadDefaults added; it is
		// disposed before returning.
		ResourceManager manager = new ResourceManager();
		manager.loadDefaults(store);
		String language = store.getLanguage();
		assertTrue(manager.assets.contains("i18n/strings_" + language));
		manager.assets.dispose();
		return language;
	}

	@Test
	public void firstInstallTakesTheLocalesLanguageWhenListed() throws Exception {
		GdxTestHarness.start();
		// The locale currently in use must be one of the offered locales.
		assertTrue(Arrays.asList(TelroBexGame.assets.getLocales()).contains(TelroBexGame.assets.getCurrentLocale()));
		Preferences prefs = Gdx.app.getPreferences("telrobex");
		Map<String, ?> own = new HashMap<>(prefs.get());
		Locale locale = Locale.getDefault();
		try {
			// A German locale on first install gives de. Japanese is not offered and falls back to
			// en. A later start keeps the stored default, en, even under a German locale. ROOT has
			// no language and gives en.
			assertEquals("de", language(prefs, Locale.GERMANY, true));
			assertEquals("en", language(prefs, Locale.JAPAN, true));
			assertEquals("en", language(prefs, Locale.GERMANY, false));
			assertEquals("en", language(prefs, Locale.ROOT, true));
		} finally {
			Locale.setDefault(locale);
			prefs.clear();
			prefs.put(own);
			prefs.flush();
		}
	}

	@Test
	public void skinFontsHaveAGlyphForEveryLetterOfEveryBundle() throws Exception {
		GdxTestHarness.start();
		for (Locale locale : TelroBexGame.assets.getLocales()) {
			Properties bundle = new Properties();
			// Read through a UTF-8 reader so that letters outside Latin-1 reach the check as
			// themselves.
			bundle.load(Gdx.files.internal("i18n/strings_" + locale.getLanguage() + ".properties").reader("UTF-8"));
			for (String path : new String[] {TelroBexGame.assets.uiSkinPath, TelroBexGame.assets.gameSkinPath}) {
				for (BitmapFont font : TelroBexGame.assets.assets.get(path, Skin.class).getAll(BitmapFont.class).values()) {
					for (Object text : bundle.values()) {
						for (char c : text.toString().toCharArray()) {
							// Control characters such as newline and tab need no glyph.
							if (c < ' ') continue;
							BitmapFont.Glyph glyph = font.getData().getGlyph(c);
							// The glyph must exist and lie fully inside its page region. A glyph
							// at srcY 500 with a height of 20, for example, fails on a 512-pixel
							// page, because 500 + 20 = 520.
							assertTrue(path + " " + locale + " '" + c + "'", glyph != null
									&& glyph.srcY + glyph.height <= font.getRegion(glyph.page).getRegionHeight());
						}
					}
				}
			}
		}
	}
}
