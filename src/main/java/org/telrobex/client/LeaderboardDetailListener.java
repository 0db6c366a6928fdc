/*
 * Socket.IO listener that wraps each event's arguments in a LeaderboardDetailTask and posts it
 * with postRunnable to the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class LeaderboardDetailListener implements Emitter.Listener {
	final TelroBexGame connection;
	LeaderboardDetailListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new LeaderboardDetailTask(this, args));
	}
}
