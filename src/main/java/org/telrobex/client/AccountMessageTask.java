/*
 * Runs on the render thread. It reads the "message" and "param" strings from the first event
 * argument, which must be a JSONObject, and passes both to showAccountMessage.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class AccountMessageTask implements Runnable {

	private AccountMessageListener listener;
	private Object[] args;

	AccountMessageTask(AccountMessageListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}

	@Override
	public final void run() {
        try {
            JSONObject data = (JSONObject) args[0];
            String msg = data.getString("message");
            String param = data.getString("param");
            listener.connection.showAccountMessage(msg, param);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT accountMessageReply", "Error: " + e.toString());
        }
    }
}
