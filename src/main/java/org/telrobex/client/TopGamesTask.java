/*
 * Reads the "result" array from the first event argument and hands it to setTopGames. Errors from
 * the cast, the key lookup or setTopGames itself are caught together and logged.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONArray;
import org.json.JSONObject;

final class TopGamesTask implements Runnable {
	
	private TopGamesListener listener;
	private Object[] args;
	
	TopGamesTask(TopGamesListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
	@Override
	public final void run() {
        try {
            JSONObject getTopGamesReply = (JSONObject) args[0];
            JSONArray result = getTopGamesReply.getJSONArray("result");
            listener.connection.setTopGames(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT getTopGamesReply", "Error: " + e.toString());
        }
    }
}
