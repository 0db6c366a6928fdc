/*
 * Parses the open games list on the render thread and hands it to the lobby if one exists. Unlike
 * my games, nothing is cached, so a reply that arrives before the lobby exists is dropped.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONArray;
import org.json.JSONObject;

final class OpenGamesRunnable implements Runnable {
	private OpenGamesListener listener;
	private Object[] args;
	OpenGamesRunnable(OpenGamesListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}

	@Override
	public final void run() {
		try {
			JSONObject ob = (JSONObject) args[0];
			JSONArray games = ob.getJSONArray("result");
			if (this.listener.game.lobbyScreen != null) {
				this.listener.game.lobbyScreen.showOpenGames(games);
			}
		}
		catch (Exception e) {
			Gdx.app.log("Error EVENT getOpenGamesReply", "Error: " + e.toString());
		}
	}
}
