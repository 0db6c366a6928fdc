/*
 * Queues and serves the client's localized strings and texture atlases from one libGDX
 * AssetManager. loadDefaults must run first: on a first install it may set the session language
 * from the device locale, and then it queues the string bundle and five atlases. Nothing can be
 * fetched until the manager has finished loading them. After that, setLanguage picks the bundle,
 * and the atlas getters look assets up by path, with several getters sharing one atlas. The locale
 * is kept separately and returned by getCurrentLocale.
 */
package org.telrobex.client.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.SettingsStore;

public final class ResourceManager {
	/**
	 * AssetManager.get throws when the asset at a path is not loaded yet, so every getter here
	 * depends on loading having completed.
	 */
	public final AssetManager assets = new AssetManager();
	/**
	 * Stays null until setLanguage runs.
	 */
	public I18NBundle bundle;
	
	public String uiSkinPath = "skins/ui.json";
	public String gameSkinPath = "skins/sgx-ui.json";
	
	/**
	 * Codes are stored in upper case. loadDefaults compares them without regard to case, and
	 * getLocales builds one Locale per entry.
	 */
	private String[] languageCodes = {
		"CS",
		"DE",
		"DA",
		"EN",
		"ES",
		"FR",
		"IT",
		"NL",
		"PL",
		"PT",
		"RU"
	};
	private String[] countryNames = {
		"Brazil",
		"Czechoslovakia",
		"Denmark",
		"France",
		"Germany",
		"Italy",
		"Netherlands",
		"Other",
		"Poland",
		"Portugal",
		"Russia",
		"Spain",
		"United Kingdom",
		"United States"
	};
	private Locale locale;
	
	public final Locale getCurrentLocale() {
		return this.locale;
	}
	
	public final void setLanguage(String languageCode) {
		// The path must match one already queued and loaded, as loadDefaults does with
		// store.getLanguage(); any other code makes get throw.
		this.bundle = this.assets.get("i18n/strings_" + languageCode, I18NBundle.class);
		locale = new Locale(languageCode, "");
	}
	
	public final void loadDefaults(SettingsStore store) {
		try {
			if (TelroBexGame.getInstance().getUserSession().isFirstInstall()) {
				// Takes the first two characters of the default locale string, so "de_DE" gives
				// "de". A shorter string throws, and the catch below logs the exception.
				String defaultLanguage = Locale.getDefault().toString().substring(0, 2);
				for (int i = 0; i < languageCodes.length; i++) {
					// "de" matches "DE", and the session then gets the device form "de", not the
					// table's "DE".
					if (defaultLanguage.toLowerCase().equals(languageCodes[i].toLowerCase())) {
						TelroBexGame.getInstance().getUserSession().setLanguage(defaultLanguage);
					}
				}
			}
		} catch (Exception e) {
	        Gdx.app.log("Error setDefaultLanguage", "Error: " + e.toString());
		}
		
		// The language is read from the store only after the first-install step above, so that
		// step runs before the bundle path is built.
		assets.load("i18n/strings_" + store.getLanguage(), I18NBundle.class);
		// load only queues an asset, and each atlas becomes available once the manager finishes
		// loading it.
		assets.load("skins/ui.atlas", TextureAtlas.class);
		assets.load("skins/sgx-ui.atlas", TextureAtlas.class);
		assets.load("skins/maps.atlas", TextureAtlas.class);
		assets.load("skins/game.atlas", TextureAtlas.class);
		assets.load("skins/flags.atlas", TextureAtlas.class);
	}
	
	public final void setLocale(String languageCode) {
		this.locale = new Locale(languageCode, "");
	}
	
	/**
	 * Returns the field's own array rather than a copy.
	 */
	public final String[] getCountryNames() {
		return this.countryNames;
	}
	
	/**
	 * A new array of eleven locales with empty country parts is built on every call.
	 */
	public final Locale[] getLocales() {
		List<Locale> locales = new ArrayList<Locale>();
		for (int i = 0; i < languageCodes.length; i++) {
			locales.add(new Locale(languageCodes[i], ""));
		}
		
		return locales.toArray(new Locale[locales.size()]);
	}
	
	public final TextureAtlas getUiAtlas() {
		return this.assets.get("skins/ui.atlas", TextureAtlas.class);
	}
	
	public final TextureAtlas getPixelAtlas() {
		return this.getUiAtlas();
	}
	
	public final TextureAtlas getSgxUiAtlas() {
		return this.assets.get("skins/sgx-ui.atlas", TextureAtlas.class);
	}
	
	public final TextureAtlas getMapAtlas() {
		return this.assets.get("skins/maps.atlas", TextureAtlas.class);
	}
	
	public final TextureAtlas getThumbnailAtlas() {
		return this.getMapAtlas();
	}
	
	/**
	 * Icons, ranks, units, markers, statuses and full map images all come from the game atlas.
	 */
	public final TextureAtlas getAtlas() {
		return this.assets.get("skins/game.atlas", TextureAtlas.class);
	}
	
	public final TextureAtlas getUnitAtlas() {
		return this.getAtlas();
	}
	
	public final TextureAtlas getArmyAtlas() {
		return this.getAtlas();
	}
	
	public final TextureAtlas getMarkerAtlas() {
		return this.getAtlas();
	}
	
	public final TextureAtlas getRankAtlas() {
		return this.getAtlas();
	}
	
	public final TextureAtlas getStatusAtlas() {
		return this.getAtlas();
	}
	
	public final TextureAtlas getIconAtlas() {
		return this.getAtlas();
	}
	
	public final TextureAtlas getFlagAtlas() {
		return this.assets.get("skins/flags.atlas", TextureAtlas.class);
	}
}
