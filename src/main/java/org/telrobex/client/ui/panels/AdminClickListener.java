/*
 * Sends an isAdmin query carrying the current user id over the game socket each time the settings
 * title is clicked. Per ClickListener, a click only counts when the press and the release both
 * land on the actor.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

/**
 * Admin click listener.
 */
final class AdminClickListener extends ClickListener {
    private SettingsPanel parent;

    //Constructor.
    AdminClickListener(SettingsPanel parent) {
        this.parent = parent;
    }

    //Check admin user.
    @Override
    public void clicked(InputEvent event, float x, float y) {
        //Send admin check event to server.
        JSONObject query = new JSONObject();
        // Any exception from building the JSON or emitting it is logged and swallowed, so nothing
        // is sent and the click has no other effect.
        try {
            query.put("user_id", TelroBexGame.getInstance().userId);
            TelroBexGame.getInstance().socket.emit("isAdmin", query);

        } catch (Exception e) {
            Gdx.app.log("MainMenuStage checkAdminUser", "Error: " + e.toString());
        }
    }
}
