/*
 * Socket.IO listener that wraps each event's arguments in a CountryCapturedTask and posts it with
 * postRunnable to the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class CountryCapturedListener implements Emitter.Listener {
	final TelroBexGame connection;
	
	CountryCapturedListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new CountryCapturedTask(this, args));
	}
}
