/*
 * Socket.IO listener that wraps each event's arguments in an AccountMessageTask and posts it with
 * postRunnable, so the handling runs on the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class AccountMessageListener implements Emitter.Listener {
	
	final TelroBexGame connection;
	
	AccountMessageListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(final Object... args) {
		Gdx.app.postRunnable(new AccountMessageTask(this, args));
	}
}
