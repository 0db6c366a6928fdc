/*
 * Keeps the client's key-value settings in one lazily created instance, backed by a local
 * "settings.properties" file. loadSettings fills the Properties object: it reads an existing file,
 * writes a new file with defaults, or falls back to defaults on any failure. getSetting and
 * isSteamEnabled read from that object. If loadSettings has not run, or local storage is
 * unavailable, the object stays null and getSetting returns null.
 */
package org.telrobex.client.model;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public final class Settings {
	/**
	 * Created on the first getInstance call; the method is synchronized, so concurrent first calls
	 * get the same instance.
	 */
	private static Settings instance;
	private Properties properties;
	
    public static final Boolean defaultFullscreen = false;
	public static final Boolean defaultSoundEnabled = true;
	public static final Boolean defaultGlobalChatSoundEnabled = true;
	public static final Boolean defaultVsync = true;
	public static final Boolean defaultMusicEnabled = true;
	public static final Boolean defaultInstallMessage = true;

	public static synchronized Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
		}
		return instance;
	}
	
	public final String getSetting(String key) {
		// Null until loadSettings has created the Properties object.
		if (properties != null) {
			return properties.getProperty(key);
		}
		
		return null;
	}
	
	public final boolean isSteamEnabled() {
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// On desktop the result is true only when the stored value is exactly "true"; any
			// other platform gets false.
			return this.getSetting("isSteamEnabled").equals("true");
		}
		return false;
	}

	public final void loadSettings() {
		try {
		    // Without local storage nothing is read or written, and properties keeps its previous
		    // value.
		    if (Gdx.files.isLocalStorageAvailable()) {
		    	final FileHandle settingsFile = Gdx.files.local("settings.properties");

		    	if (settingsFile.exists()) {
			        properties = new Properties();
					final FileHandle inputFile = Gdx.files.local("settings.properties");
			        try (InputStream in = inputFile.read()) {
			        	properties.load(in);
			        }
			        
			        // Missing keys are filled in memory only; the existing file is not rewritten
			        // in this branch.
			        if (properties.getProperty("isSteamEnabled") == null) {
			        	properties.setProperty("isSteamEnabled", "true");
			        }
			        
			        if (properties.getProperty("server") == null) {
			        	properties.setProperty("server", "game-server.example");
			        }
			        
			        if (properties.getProperty("serverPort") == null) {
			        	properties.setProperty("serverPort", "443");
			        }
		    	} else {
			        // First run: the three defaults are written out as a new file.
			        properties = new Properties();
			        properties.setProperty("isSteamEnabled", "true");
			        properties.setProperty("server", "game-server.example");
		        	properties.setProperty("serverPort", "443");
					final FileHandle outputFile = Gdx.files.local("settings.properties");
		            try (OutputStream out = outputFile.write(false)) {
		            	properties.store(out, null);
		            }
		    	}
		    }
		} catch (Exception e) {
	        // Any failure above, while reading or writing, resets to the three defaults and then
	        // tries to write them over the file, replacing whatever it held.
	        properties = new Properties();
	        properties.setProperty("isSteamEnabled", "true");
	        properties.setProperty("server", "game-server.example");
        	properties.setProperty("serverPort", "443");
			Gdx.app.log("Error TelroBex.loadSettings", "Error: " + e.toString());
		    if (Gdx.files.isLocalStorageAvailable()) {
                try {
					final FileHandle outputFile = Gdx.files.local("settings.properties");
                    try (OutputStream out = outputFile.write(false)) {
                    	properties.store(out, null);
                    }
                } catch (IOException ioe) {
                	ioe.printStackTrace();
                }
		    }
		}
	}

}
