/*
 * Parses the player's own games on the render thread. It caches them in game.myGames and, if the
 * lobby exists, shows them there.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONArray;
import org.json.JSONObject;

final class MyGamesRunnable implements Runnable {
	private MyGamesListener listener;
	private Object[] args;
	MyGamesRunnable(MyGamesListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}

	@Override
	public final void run() {
		try {
			JSONObject ob = (JSONObject) args[0];
			JSONArray games = ob.getJSONArray("result");
			// Cached even without a lobby. A missing result array throws before this line, so the
			// old cache stays.
			listener.game.myGames = games;
			if (this.listener.game.lobbyScreen != null) {
				this.listener.game.lobbyScreen.showMyGames(games);
			}
		}
		catch (Exception e) {
			Gdx.app.log("Error EVENT getMyGamesReply", "Error: " + e.toString());
		}
	}
}
