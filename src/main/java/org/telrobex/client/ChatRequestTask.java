/*
 * Passes the whole first event argument, cast to JSONObject, straight to showChatRequest without
 * reading any field. A failed cast, a missing argument or an error inside showChatRequest is
 * logged.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class ChatRequestTask implements Runnable {
	
	private ChatRequestListener listener;
	private Object[] args;
	
	ChatRequestTask(ChatRequestListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
    @Override
    public final void run() {
        try {
            JSONObject message = (JSONObject) args[0];
            listener.connection.showChatRequest(message);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT chatRequest", "Error: " + e.toString());
        }
    }
}
