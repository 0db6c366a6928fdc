/*
 * Handles the authentication reply on the socket thread. It stores any returned username in the
 * session and marks the game authenticated on success. It then posts a render-thread runnable that
 * shows home, a large version error or a plain error.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

final class AuthenticationListener implements Emitter.Listener {
	final TelroBexGame game;
	AuthenticationListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		try {
			JSONObject ob = (JSONObject) args[0];
			Boolean result = (Boolean) ob.getBoolean("result");
			if (!ob.isNull("username")) {
				TelroBexGame.getInstance().getUserSession().setUsername(ob.getString("username"));
			}
			if (result) {
				this.game.authenticated = true;
				
				Gdx.app.postRunnable(new AuthenticationSuccessRunnable(this));
			}
			else {
				// A failed reply without a message throws here, so the catch below logs it and no
				// screen is told.
				String msg = ob.getString("message");
				if (!ob.isNull("minVersionError")) {
					Gdx.app.postRunnable(new MinVersionErrorRunnable(this, msg));
				}
				else {
					Gdx.app.postRunnable(new AuthenticationErrorRunnable(this, msg));
				}
			}
			Gdx.app.log("EVENT authenticationReply", "Result: " + result.toString());
		}
		catch (Exception e) {
			Gdx.app.log("Error EVENT authenticationReply", "Error: " + e.toString());
		}
	}
}
