/*
 * Reads the "result" string from the first event argument and shows it as a chat notification
 * through showChatNotify. Any exception is caught and logged under the chatNotify tag.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class NotifyTask implements Runnable {
	
	private NotifyListener listener;
	private Object[] args;
	
	NotifyTask(NotifyListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
    @Override
    public final void run() {
        try {
            JSONObject notify = (JSONObject) args[0];
            String result = notify.getString("result");
            listener.connection.showChatNotify(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT chatNotify", "Error: " + e.toString());
        }
    }
}
