/*
 * Applies the settings form. It copies the chosen language, display and sound options into the
 * user session, and switches the asset locale and display mode at once. For an authenticated
 * session it also pushes the settings and asks the server for them back. It always ends by
 * returning the menu stage home.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.Locale;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class SettingsApplyListener extends ChangeListener {
    private SettingsPanel panel;

    SettingsApplyListener(final SettingsPanel settingsPanel) {
        super();

        this.panel = settingsPanel;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        // The language box items must be Locale objects. Only the language code is kept, so a
        // Locale for German in Germany is stored and applied as de.
        TelroBexGame.getInstance().getUserSession().setLanguage(
                ((Locale) panel.languageBox.getSelected()).getLanguage());
        TelroBexGame.assets.setLocale(((Locale) panel.languageBox.getSelected()).getLanguage());

        TelroBexGame.getInstance().getUserSession().setFullScreen(panel.fullScreenBox.isChecked());
        TelroBexGame.getInstance().getUserSession().setVsync(panel.vsyncBox.isChecked());

        TelroBexGame.getInstance().getUserSession().setMusicEnabled(panel.musicBox.isChecked());
        TelroBexGame.getInstance().getUserSession().setSoundEffectsEnabled(panel.soundEffectsBox.isChecked());

        TelroBexGame.getInstance().getUserSession().setGlobalChatSoundEnabled(panel.globalChatSoundBox.isChecked());

        TelroBexGame.getInstance().applyDisplaySettings(
                panel.fullScreenBox.isChecked(), panel.vsyncBox.isChecked());

        if (TelroBexGame.getInstance().authenticated) {
            panel.updateUserSettings();

            // The refetch is sent only after updateUserSettings. A socket error is logged, and the
            // listener still goes home.
            JSONObject obj = new JSONObject();
            try {
                obj.put("username", TelroBexGame.getInstance().getUserSession().getUsername());
                TelroBexGame.getInstance().socket.emit("getCurrentUserSettings", obj);
            } catch (Exception ex) {
                Gdx.app.log("showAuthenticationReply", "Error: " + ex.toString());
            }
        }

        panel.menuStage.showHome();
    }
}
