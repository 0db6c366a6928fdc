/*
 * Gives a player name label in the lobby panel hover feedback and a click action: entering swaps
 * the label to a darker orange style, leaving restores the plain one, and pressing plays the UI
 * click sound and asks the panel to open that player's settings.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.json.JSONException;
import org.json.JSONObject;

final class PlayerNameInputListener extends InputListener {

    private GameLobbyPanel menu;
    private JSONObject playerData;
    private Label nameLabel;

    PlayerNameInputListener(GameLobbyPanel menu, Label nameLabel, JSONObject playerData) {
        this.menu = menu;
        this.nameLabel = nameLabel;
        this.playerData = playerData;
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor actor) {
        nameLabel.setStyle(menu.skin.get("small-orange-dark", Label.LabelStyle.class));
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor actor) {
        nameLabel.setStyle(menu.skin.get("small-orange", Label.LabelStyle.class));
    }

    /**
     * Returning true claims the touch; a player entry with no user_id is only printed, after the
     * sound has already played.
     */
    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        try {
            SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
            menu.viewPlayer(playerData.getString("user_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }
}
