/*
 * Requests the leaderboard when its main-menu button fires: after a click sound, it emits a
 * getLeaderboard message with an empty JSON body on the game's socket.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;
import org.json.JSONObject;

final class LeaderboardListener extends ChangeListener {
    private MainMenuPanel panel;

    LeaderboardListener(final MainMenuPanel owner) {
        super();

        this.panel = owner;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        UiSounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);

        JSONObject obj = new JSONObject();
        // Any exception from the socket call is logged and swallowed, so a failed request never
        // escapes the UI callback.
        try {
            TelroBexGame.getInstance().socket.emit("getLeaderboard", obj);
        } catch (Exception ex) {
            Gdx.app.log("getLeaderboard", "Error: " + ex.toString());
        }
    }
}
