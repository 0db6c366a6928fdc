/*
 * Socket.IO listener that wraps each event's arguments in a ChatRequestTask and posts it with
 * postRunnable to run on the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class ChatRequestListener implements Emitter.Listener {
	final TelroBexGame connection;
	
	ChatRequestListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(final Object... args) {
		Gdx.app.postRunnable(new ChatRequestTask(this, args));
	}
}
