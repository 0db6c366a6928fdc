package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

/**
 * Opens the selected game, or explains that a game must be selected first.
 */
final class ViewGameListener extends ChangeListener {
    private MyGamesPanel panel;

    ViewGameListener(final MyGamesPanel gamesPanel) {
        panel = gamesPanel;
    }

    public final void changed(final ChangeEvent event, final Actor actor) {
        JSONObject selGame = new JSONObject();
        try {
            // No row selected, so a dialog is shown on the parent screen and nothing is sent.
            if (panel.selectedGameId == 0) {
                Dialog dialog = new Dialog("", panel.skin, "default");
                dialog.text(panel.bundle.get("errorSelectGame"));
                dialog.getContentTable().pad(10f);
                dialog.button(panel.bundle.get("close"), true).padBottom(10f);
                dialog.show(panel.parentScreen);
            } else {
                // The game is only requested here. No reply is awaited.
                selGame.put("game_id", panel.selectedGameId);
                TelroBexGame.getInstance().socket.emit("getGame", selGame);
            }
        } catch (Exception e) {
            Gdx.app.log("viewSelectedGame", "Error: " + e.toString());
        }
    }
}
