/*
 * Sets the connected flag on the socket thread when the socket connects, then posts
 * ConnectRunnable to update the main menu on the render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class ConnectListener implements Emitter.Listener {
	final TelroBexGame game;
	ConnectListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		Gdx.app.log("EVENT_CONNECT", "Connected");
		this.game.connected = true;
		Gdx.app.postRunnable(new ConnectRunnable(this));
	}
}
