/*
 * On socket disconnect, posts DisconnectRunnable to the render thread; the connected flag is
 * cleared there, not here.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class DisconnectListener implements Emitter.Listener {
	final TelroBexGame game;
	DisconnectListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new DisconnectRunnable(this));
	}
}
