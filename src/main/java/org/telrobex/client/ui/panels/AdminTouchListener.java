/*
 * Sends the same isAdmin query as the click listener, using the current user id from the game
 * instance, but on every touch down rather than on a completed click.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

/**
 * Admin touch listener.
 */
final class AdminTouchListener extends InputListener {
    private SettingsPanel parent;

    //Constructor.
    AdminTouchListener(SettingsPanel parent) {
        this.parent = parent;
    }

    //Check admin user.
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        //Send admin check event to server.
        JSONObject query = new JSONObject();
        try {
            query.put("user_id", TelroBexGame.getInstance().userId);
            TelroBexGame.getInstance().socket.emit("isAdmin", query);

        } catch (Exception e) {
            Gdx.app.log("MainMenuStage checkAdminUser", "Error: " + e.toString());
        }
        // Returning true claims the touch, so the later touchUp and touchDragged events for this
        // pointer are routed to this listener.
        return true;
    }
}
