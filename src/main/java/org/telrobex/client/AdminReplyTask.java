/*
 * Reads the boolean "result" from the first event argument and opens the admin dialog only when it
 * is true. A false result does nothing.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class AdminReplyTask implements Runnable {
	
	private AdminReplyListener listener;
	private Object[] args;
	
	AdminReplyTask(AdminReplyListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
	@Override
	public final void run() {
        try {
            JSONObject adminReply = (JSONObject) args[0];
            Boolean result = adminReply.getBoolean("result");
            if (result == true) {
                listener.connection.showAdminDialog();
            }
        } catch (Exception e) {
            Gdx.app.log("Error EVENT isAdminReply", "Error: " + e.toString());
        }
    }
}
