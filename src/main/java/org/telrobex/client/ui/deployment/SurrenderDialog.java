package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class SurrenderDialog extends Dialog {
	private DeploymentDialog stage;

	SurrenderDialog(DeploymentDialog deploymentDialog, String string, Skin skin, String string2) {
		super(string, skin, string2);
		stage = deploymentDialog;
	}
	/**
	* This method is called when a button is clicked. The object passed
	* is the object given to button(Button, Object) when the button was added.
	*/
	@Override
	public final void result(Object obj) {
		// obj must be a non-null Boolean; anything else throws before the try.
		if ((Boolean)obj) {
			// A failed game id lookup is logged and nothing is emitted.
			try {
				JSONObject json = new JSONObject();
				json.put("game_id", stage.game.getInt("id"));
				json.put("user_id", TelroBexGame.getInstance().userId);
				// Sent as is, with no check for -1, unlike the player action listeners.
				json.put("player_id", stage.selectedPlayerId);
				TelroBexGame.getInstance().socket.emit("surrender", json);
			} catch (Exception e) {
				Gdx.app.log("viewPlayer", "Error: "+e.toString());
			}
		}
	}
}
