/*
 * Unlike the other argument-reading tasks here, it expects the first event argument to be a plain
 * String rather than a JSONObject, and shows it as a broadcast. A cast failure is only logged.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

final class BroadcastTask implements Runnable {
	
	private BroadcastListener listener;
	private Object[] args;
	
	BroadcastTask(BroadcastListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}

	@Override
	public final void run() {
        try {
            String message = (String) args[0];
            listener.connection.showBroadcast(message);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT broadcast", "Error: " + e.toString());
        }
    }
}
