/*
 * Socket.IO listener that wraps each event's arguments in a SearchGamesTask and posts it with
 * postRunnable to the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class SearchGamesListener implements Emitter.Listener {
	final TelroBexGame connection;
	SearchGamesListener(TelroBexGame connection) {
		this.connection = connection;
	}

	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new SearchGamesTask(this, args));
	}
}
