/*
 * Socket.IO listener that ignores the event arguments and posts a CreateAccountTask, so the
 * account-creation reply is handled on the render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class CreateAccountListener implements Emitter.Listener {
	final TelroBexGame connection;
	
	CreateAccountListener(TelroBexGame connection) {
		this.connection = connection;
	}
	
	@Override
	public final void call(final Object... args) {
		Gdx.app.postRunnable(new CreateAccountTask(this));
	}
}
