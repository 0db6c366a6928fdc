/*
 * On steamCreateAccountReply, posts SteamCreateAccountRunnable to the render thread so the main
 * menu shows registration. The reply payload is ignored.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class SteamCreateAccountListener implements Emitter.Listener {
	final TelroBexGame game;
	SteamCreateAccountListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		try {
			Gdx.app.postRunnable(new SteamCreateAccountRunnable(this));
		}
		catch (Exception e) {
			Gdx.app.log("Error EVENT steamCreateAccountSuccessReply", "Error: " + e.toString());
		}
	}
}
