/*
 * Socket.IO listener that wraps each event's arguments in an AttackTask and posts it to run on the
 * libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class AttackListener implements Emitter.Listener {
	final TelroBexGame connection;
	
	AttackListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new AttackTask(this, args));
	}
}
