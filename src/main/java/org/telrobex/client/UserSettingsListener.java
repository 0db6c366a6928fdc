/*
 * Stores the current user's settings from getCurrentUserSettingsReply and reads user_id into
 * userId. Unlike most listeners it runs directly on the socket thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

final class UserSettingsListener implements Emitter.Listener {
	private TelroBexGame game;
	UserSettingsListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		try {
			JSONObject ob = (JSONObject) args[0];
			this.game.userSettings = ob.getJSONObject("result");
			// userSettings has already been replaced when a missing user_id throws here, so userId
			// keeps its old value.
			this.game.userId = this.game.userSettings.getInt("user_id");
			Gdx.app.log("EVENT getCurrentUserSettingsReply", "Result retrieved: ");
		}
		catch (Exception e) {
			Gdx.app.log("Error EVENT getCurrentUserSettingsReply", "Error: " + e.toString());
		}
	}
}
