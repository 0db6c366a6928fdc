/*
 * Reads the "result" array from the first event argument and passes it to showSearchGames. A
 * missing key, a wrong value type or a non-JSON argument is logged instead of thrown, and
 * showSearchGames is then not called.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONArray;
import org.json.JSONObject;

final class SearchGamesTask implements Runnable {
	
	private SearchGamesListener listener;
	private Object[] args;
	
	SearchGamesTask(SearchGamesListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	 
    @Override
    public final void run() {
        try {
            JSONObject searchGamesReply = (JSONObject) args[0];
            JSONArray result = searchGamesReply.getJSONArray("result");
            listener.connection.showSearchGames(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT searchGamesReply", "Error: " + e.toString());
        }
    }
}
