/*
 * Socket.IO listener that wraps each event's arguments in a LogTask and posts it to the render
 * thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class LogListener implements Emitter.Listener {
	final TelroBexGame connection;
	LogListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new LogTask(this, args));
	}
}
