/*
 * Takes the "result" string from the first event argument and appends it to the chat through
 * appendChat. Exceptions from parsing, or from appendChat itself, are logged and dropped.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class ChatDialogTask implements Runnable {

	private ChatDialogListener listener;
	private Object[] args;

	ChatDialogTask(ChatDialogListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}

    @Override
    public final void run() {
        try {
            JSONObject chatDialogReply = (JSONObject) args[0];
            String msg = chatDialogReply.getString("result");
            listener.connection.appendChat(msg);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT chatDialogReply", "Error: " + e.toString());
        }
    }
}
