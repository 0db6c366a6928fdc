/*
 * Pulls the nested "result" object from the first event argument and passes it to showLogMessage.
 * Malformed payloads are logged with the getLogReply tag rather than thrown.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class LogTask implements Runnable {

	private LogListener listener;
	private Object[] args;

	LogTask(LogListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}

    @Override
    public final void run() {
        try {
            JSONObject getLogReply = (JSONObject) args[0];
            JSONObject result = getLogReply.getJSONObject("result");
            listener.connection.showLogMessage(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT getLogReply", "Error: " + e.toString());
        }
    }
}
