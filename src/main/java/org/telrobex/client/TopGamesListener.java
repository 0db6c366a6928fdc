/*
 * Socket.IO listener that wraps each event's arguments in a TopGamesTask and posts it to run on
 * the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class TopGamesListener implements Emitter.Listener {
	final TelroBexGame connection;
	TopGamesListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new TopGamesTask(this, args));
	}
}
