/*
 * Socket.IO listener that wraps each event's arguments in a NotifyTask and posts it to run on the
 * libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class NotifyListener implements Emitter.Listener {
	final TelroBexGame connection;
	
	NotifyListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new NotifyTask(this, args));
	}
}
