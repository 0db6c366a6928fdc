/*
 * Posts the getOpenGamesReply payload to the render thread unparsed; OpenGamesRunnable parses it
 * there.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class OpenGamesListener implements Emitter.Listener {
	final TelroBexGame game;
	OpenGamesListener(TelroBexGame game) {
		this.game = game;
	}

	@Override
	public final void call(Object... args) {
		Gdx.app.postRunnable(new OpenGamesRunnable(this, args));
	}
}
