/*
 * Runs on the render thread after a successful login. It switches the main menu to home and asks
 * for the user's settings, then always asks for the map list.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class AuthenticationSuccessRunnable implements Runnable {
	private AuthenticationListener listener;
	AuthenticationSuccessRunnable(AuthenticationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (this.listener.game.mainMenuScreen != null) {
			this.listener.game.mainMenuScreen.showHome();

			// Request the settings of the authenticated user.
			JSONObject ob = new JSONObject();
			try {
				// The getCurrentUserSettingsReply answer is handled by UserSettingsListener, which
				// fills the game's userSettings and userId.
				ob.put("username", TelroBexGame.getInstance().getUserSession().getUsername());
				TelroBexGame.getInstance().socket.emit("getCurrentUserSettings", ob);
			}
			catch (Exception e) {
				Gdx.app.log("showAuthenticationReply", "Error: " + e.toString());
			}
		}
		// Request the list of maps.
		JSONObject eventObject = new JSONObject();
		// Sent even when no main menu exists, with an empty payload.
		try {
			TelroBexGame.getInstance().socket.emit("getMaps", eventObject);
		}
		catch (Exception e) {
			Gdx.app.log("getMaps", "Error: " + e.toString());
		}
	}
}
