/*
 * Handles the server's socketID event, which carries the socket id and the latest client version,
 * and logs in if the game is not yet authenticated. With Steam enabled it sends the Steam id;
 * otherwise it sends the stored username and password. Both paths emit only while the socket is
 * connected, and the outcome arrives later as authenticationReply.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Base64Coder;

import io.socket.emitter.Emitter;

import org.telrobex.client.model.Settings;
import org.json.JSONObject;

final class SocketIdListener implements Emitter.Listener {
	private TelroBexGame game;
	SocketIdListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		try {
			JSONObject ob = (JSONObject) args[0];
			String socketId = ob.getString("id");
			TelroBexGame.getInstance().latestVersion = ob.getString("latestVersion");
			// Skipped once AuthenticationListener has set the flag.
			if (!this.game.authenticated) {
				// Steam authentication.
				if (Settings.getInstance().isSteamEnabled()) {
					JSONObject eventObject = new JSONObject();
					try {
						// With no Steam client nothing is sent. With a client but no ticket or a
						// zero Steam id, the current screen gets the errorSteamClient dialog
						// instead.
						if (this.game.steamClient != null) {
							if (this.game.steamTicket != null && this.game.steamId != 0L) {
								eventObject.put("steamID", String.valueOf(this.game.steamId));
								eventObject.put("version", "0.9.63");
								if (TelroBexGame.getInstance().socket.connected()) {
									TelroBexGame.getInstance().socket.emit("authenticateSteam", eventObject);
								}
							}
							else {
								this.game.routeToScreen("errorSteamClient", null);
							}
						}
					}
					catch (Exception e) {
						Gdx.app.log("authenticateSteam", "Error: " + e.toString());
					}
				}
				else {
					// Normal authentication.
					JSONObject eventObject = new JSONObject();
					try {
						String username = TelroBexGame.getInstance().getUserSession().getUsername();
						String password = TelroBexGame.getInstance().getUserSession().getPassword();
						// Both fields must be non-null and non-empty; otherwise nothing is sent.
						if (username != null && username.length() > 0 && password != null && password.length() > 0) {
							eventObject.put("username", username);
							eventObject.put("password", Base64Coder.encodeString(password));
							eventObject.put("version", "0.9.63");
							if (TelroBexGame.getInstance().socket.connected()) {
								TelroBexGame.getInstance().socket.emit("authenticate", eventObject);
								
								TelroBexGame.getInstance().getUserSession().setUsername(username);
								TelroBexGame.getInstance().getUserSession().setPassword(password);
							}
						}
					}
					catch (Exception e) {
						Gdx.app.log("authenticate", "Error: " + e.toString());
					}
				}
			}
			Gdx.app.log("EVENT socketID", "Socket id: " + socketId);
		}
		catch (Exception e) {
			Gdx.app.log("Error EVENT socketID", "Error: " + e.toString());
		}
	}
}
