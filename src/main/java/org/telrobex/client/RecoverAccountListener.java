/*
 * Socket.IO listener that wraps each event's arguments in a RecoverAccountTask and posts it with
 * postRunnable to the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class RecoverAccountListener implements Emitter.Listener {
	final TelroBexGame connection;
	
	RecoverAccountListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(final Object... args) {
		Gdx.app.postRunnable(new RecoverAccountTask(this, args));
	}
}
