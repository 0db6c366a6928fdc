/*
 * Reads the "result" array from the first event argument and passes it to setLeaderboards. A
 * missing or non-array result throws inside the try, so setLeaderboards is never called and the
 * error is only logged.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONArray;
import org.json.JSONObject;

final class LeaderboardReplyTask implements Runnable {
	
	private LeaderboardReplyListener listener;
	private Object[] args;
	
	LeaderboardReplyTask(LeaderboardReplyListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	 
    @Override
    public final void run() {
        try {
            JSONObject getLeaderboardReply = (JSONObject) args[0];
            JSONArray result = getLeaderboardReply.getJSONArray("result");
            listener.connection.setLeaderboards(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT getLeaderboardReply", "Error: " + e.toString());
        }
    }
}
