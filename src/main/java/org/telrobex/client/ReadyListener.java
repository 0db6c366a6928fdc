/*
 * Socket.IO listener that ignores the event arguments and posts a ReadyTask to run on the libGDX
 * render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class ReadyListener implements Emitter.Listener {
	final TelroBexGame connection;
	
	ReadyListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new ReadyTask(this));
	}
}
