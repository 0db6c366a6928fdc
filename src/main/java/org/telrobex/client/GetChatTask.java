/*
 * Extracts the nested "result" object from the first event argument and passes it to showGetChat.
 * If the key is absent or not an object, getJSONObject throws, and the error is logged.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class GetChatTask implements Runnable {
	
	private GetChatListener listener;
	private Object[] args;
	
	GetChatTask(GetChatListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	 
    @Override
    public final void run() {
        try {
            JSONObject getChatReply = (JSONObject) args[0];
            JSONObject result = getChatReply.getJSONObject("result");
            listener.connection.showGetChat(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT getChatReply", "Error: " + e.toString());
        }
    }
}
