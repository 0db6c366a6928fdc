/*
 * Forwards the entire first event argument as a JSONObject to showCountryCaptured, which does the
 * field parsing. A wrong argument type, or any exception that method throws, is logged and
 * swallowed.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class CountryCapturedTask implements Runnable {
	
	private CountryCapturedListener listener;
	private Object[] args;
	
	CountryCapturedTask(CountryCapturedListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
    @Override
    public final void run() {
        try {
            JSONObject countryCapturedReply = (JSONObject) args[0];
            listener.connection.showCountryCaptured(countryCapturedReply);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT countryCapturedReply", "Error: " + e.toString());
        }
    }
}
