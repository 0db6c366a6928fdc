/*
 * Handles the quit button on the games panel. With no game selected it shows an error dialog.
 * Otherwise it emits a quitGame socket request with the selected game id and the current user id.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class QuitGameListener extends ChangeListener {
    private MyGamesPanel panel;

    QuitGameListener(final MyGamesPanel gamesPanel) {
        panel = gamesPanel;
    }

    public final void changed(final ChangeEvent event, final Actor actor) {
        // Disabled at once so repeated clicks cannot send a second request. It is re-enabled here
        // only when nothing was selected; otherwise requestMyGames, setVisible or the next
        // buildLayout restores it.
        panel.quitButton.setDisabled(true);
        JSONObject selGame = new JSONObject();
        try {
            if (panel.selectedGameId == 0) {
                Dialog dialog = new Dialog("", panel.skin, "default");
                dialog.text(panel.bundle.get("errorSelectGame"));
                dialog.getContentTable().pad(10f);
                dialog.button(panel.bundle.get("close"), true).padBottom(10f);
                dialog.show(panel.parentScreen);
                panel.quitButton.setDisabled(false);
            } else {
                selGame.put("game_id", panel.selectedGameId);
                selGame.put("user_id", TelroBexGame.getInstance().userId);
                TelroBexGame.getInstance().socket.emit("quitGame", selGame);
            }
        } catch (Exception e) {
            Gdx.app.log("quitSelectedGame", "Error: " + e.toString());
        }
    }
}
