/*
 * Takes the "result" string from the first event argument and passes it to showChatLobby. Any
 * exception is logged under the chatLobbyReply tag and is not rethrown.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class ChatLobbyTask implements Runnable {
	
	private ChatLobbyListener listener;
	private Object[] args;
	
	ChatLobbyTask(ChatLobbyListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
    @Override
    public final void run() {
        try {
            JSONObject chatLobbyReply = (JSONObject) args[0];
            String msg = chatLobbyReply.getString("result");
            listener.connection.showChatLobby(msg);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT chatLobbyReply", "Error: " + e.toString());
        }
    }
}
