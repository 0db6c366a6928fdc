package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class EndDeployDialog extends Dialog {
	private DeploymentDialog stage;
	EndDeployDialog(DeploymentDialog deploymentDialog, String string, Skin skin) {
		super(string, skin);
		stage = deploymentDialog;
	}
	/**
	* This method is called when a button is clicked. The object passed
	* is the object given to button(Button, Object) when the button was added.
	*/
	@Override
	public final void result(Object obj) {
		// obj is the value given to button(); a null or non-Boolean value throws here, outside the
		// try.
		if ((Boolean)obj) {
			// Disabled before the message is built, so it stays disabled even if building or
			// sending fails.
			stage.endDeployButton.setDisabled(true);
			JSONObject json = new JSONObject();
			try {
				json.put("game_id", stage.game.getInt("id"));
				json.put("user_id", TelroBexGame.getInstance().userId);
				// Reached only after both fields are put, so a failed game id lookup leaves
				// deploying set.
				stage.setDeploying(false);
				TelroBexGame.getInstance().socket.emit("endDeploy", json);
			} catch (Exception e) {
				Gdx.app.log("GameStage endDeploy", "Error: "+e.toString());
			}
		}
	}
}
