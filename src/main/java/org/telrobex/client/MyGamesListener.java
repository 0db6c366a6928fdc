/*
 * Posts the getMyGamesReply payload to the render thread unparsed; MyGamesRunnable parses it
 * there.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class MyGamesListener implements Emitter.Listener {
	final TelroBexGame game;
	MyGamesListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new MyGamesRunnable(this, args));
	}
}
