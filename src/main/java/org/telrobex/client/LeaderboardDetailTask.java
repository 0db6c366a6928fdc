/*
 * Reads the "result" array from the first event argument and stores it through
 * setLeaderboardDetail.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONArray;
import org.json.JSONObject;

final class LeaderboardDetailTask implements Runnable {
	
	private LeaderboardDetailListener listener;
	private Object[] args;
	
	LeaderboardDetailTask(LeaderboardDetailListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	 
    @Override
    public final void run() {
        try {
            JSONObject getLeaderboardDetailReply = (JSONObject) args[0];
            JSONArray result = getLeaderboardDetailReply.getJSONArray("result");
            listener.connection.setLeaderboardDetail(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT getLeaderboardReply", "Error: " + e.toString());
        }
    }
}
