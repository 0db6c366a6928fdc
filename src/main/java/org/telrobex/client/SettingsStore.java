/*
 * Reads and writes client options through one libGDX Preferences instance that is opened on first
 * use. A getter checks for its key, stores a default and flushes when the key is absent, then
 * reads the value back. A setter puts the new value and flushes right away, so each change is
 * persisted before the method returns. Boolean defaults come from Settings, and the two integer
 * modes default to 0. Username and password default to an empty string, and the language is stored
 * under the key "en" with "en" as its default. setMusicEnabled also applies the new state to the
 * running TelroBexGame instance.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.telrobex.client.model.Settings;

/**
 * Keeps client options in the libGDX preferences file "telrobex". Each getter writes its
 * default on first read, so later reads always find a stored key.
 */
public final class SettingsStore {
    /**
     * Stays null until getPreferences first runs. After that it holds the same Preferences object
     * for the life of this store.
     */
    private Preferences preferences;

    /**
     * Opens the preferences lazily, so the constructor does no I/O. Gdx.app must be set by the
     * first call, or this throws a NullPointerException.
     */
    private Preferences getPreferences() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences("telrobex");
        }
        return preferences;
    }

    public SettingsStore() {}

    /**
     * The key and its default share the same literal. After the first call, the stored value, not
     * the fallback, is what comes back.
     */
    public final String getLanguage() {
        if (!getPreferences().contains("en")) {
            getPreferences().putString("en", "en").flush();
        }
        return getPreferences().getString("en", "en");
    }

    /**
     * The value is stored as given, with no range check, and getAttackMode returns it unchanged.
     */
    public final void setAttackMode(int attacksPerClick) {
        getPreferences().putInteger("attacksPerClick", attacksPerClick);
        getPreferences().flush();
    }

    public final void setLanguage(String language) {
        getPreferences().putString("en", language);
        getPreferences().flush();
    }

    public final void setSoundEffectsEnabled(boolean enabled) {
        getPreferences().putBoolean("sound.enabled", enabled);
        getPreferences().flush();
    }

    /**
     * On first read, writes and flushes an empty username so that the key exists from then on.
     */
    public final String getUsername() {
        if (!getPreferences().contains("username")) {
            getPreferences().putString("username", "").flush();
        }
        return getPreferences().getString("username", "");
    }

    public final void setAdvanceMode(int advanceArmies) {
        getPreferences().putInteger("advanceArmies", advanceArmies);
        getPreferences().flush();
    }

    public final void setUsername(String username) {
        getPreferences().putString("username", username);
        getPreferences().flush();
    }

    public final void setGlobalChatSoundEnabled(boolean enabled) {
        getPreferences().putBoolean("global.chat.sound.enabled", enabled);
        getPreferences().flush();
    }

    /**
     * Like getUsername, this writes an empty entry on first read and returns the stored value
     * after that.
     */
    public final String getPassword() {
        if (!getPreferences().contains("password")) {
            getPreferences().putString("password", "").flush();
        }
        return getPreferences().getString("password", "");
    }

    public final void setPassword(String password) {
        getPreferences().putString("password", password);
        getPreferences().flush();
    }

    public final void setFullScreen(boolean fullscreen) {
        getPreferences().putBoolean("fullscreen", fullscreen);
        getPreferences().flush();
    }

    /**
     * Returns a boxed Integer. A fresh install writes 0 and returns 0, and after setAttackMode(3)
     * it returns 3.
     */
    public final Integer getAttackMode() {
        if (!getPreferences().contains("attacksPerClick")) {
            Preferences prefs = getPreferences();
            prefs.putInteger("attacksPerClick", 0).flush();
        }
        Preferences prefs = getPreferences();
        return prefs.getInteger("attacksPerClick", 0);
    }

    public final void setVsync(boolean vsync) {
        getPreferences().putBoolean("vsync", vsync);
        getPreferences().flush();
    }

    /**
     * Same pattern as getAttackMode, but for the "advanceArmies" key, with 0 as the first-read
     * default.
     */
    public final Integer getAdvanceMode() {
        if (!getPreferences().contains("advanceArmies")) {
            Preferences prefs = getPreferences();
            prefs.putInteger("advanceArmies", 0).flush();
        }
        Preferences prefs = getPreferences();
        return prefs.getInteger("advanceArmies", 0);
    }

    /**
     * Updates the running game before persisting, so the change takes effect even if the flush
     * that follows fails.
     */
    public final void setMusicEnabled(boolean enabled) {
        if (enabled) {
            TelroBexGame.getInstance().setMusicEnabled(true);
        } else {
            TelroBexGame.getInstance().setMusicEnabled(false);
        }
        getPreferences().putBoolean("music.enabled", enabled);
        getPreferences().flush();
    }

    public final void setFirstInstall(boolean installMessage) {
        getPreferences().putBoolean("installMessage", installMessage);
        getPreferences().flush();
    }

    /**
     * Because the key is written whenever it is absent, the read returns the Settings default or a
     * saved value. The literal true fallback is not what decides the result.
     */
    public final boolean isSoundEnabled() {
        if (!getPreferences().contains("sound.enabled")) {
            getPreferences().putBoolean("sound.enabled", Settings.defaultSoundEnabled).flush();
        }
        return getPreferences().getBoolean("sound.enabled", true);
    }

    public final boolean isGlobalChatSound() {
        if (!getPreferences().contains("global.chat.sound.enabled")) {
            getPreferences().putBoolean("global.chat.sound.enabled", Settings.defaultGlobalChatSoundEnabled).flush();
        }
        return getPreferences().getBoolean("global.chat.sound.enabled", true);
    }

    /**
     * A fresh install writes Settings.defaultFullscreen, and later calls return whatever
     * setFullScreen last stored.
     */
    public final boolean isFullScreen() {
        if (!getPreferences().contains("fullscreen")) {
            getPreferences().putBoolean("fullscreen", Settings.defaultFullscreen).flush();
        }
        return getPreferences().getBoolean("fullscreen", true);
    }

    public final boolean isVsync() {
        if (!getPreferences().contains("vsync")) {
            getPreferences().putBoolean("vsync", Settings.defaultVsync).flush();
        }
        return getPreferences().getBoolean("vsync", true);
    }

    public final boolean isMusic() {
        if (!getPreferences().contains("music.enabled")) {
            getPreferences().putBoolean("music.enabled", Settings.defaultMusicEnabled).flush();
        }
        return getPreferences().getBoolean("music.enabled", true);
    }

    /**
     * The first read stores Settings.defaultInstallMessage. Callers can clear the flag with
     * setFirstInstall(false), and it stays cleared.
     */
    public final boolean isFirstInstall() {
        if (!getPreferences().contains("installMessage")) {
            getPreferences().putBoolean("installMessage", Settings.defaultInstallMessage).flush();
        }
        return getPreferences().getBoolean("installMessage", true);
    }
}
