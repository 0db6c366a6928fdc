/*
 * Forwards the whole first event argument as a JSONObject to showCountryUpdate without reading any
 * field. Cast failures and exceptions from that method are logged, not rethrown.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class CountryUpdateTask implements Runnable {
	
	private CountryUpdateListener listener;
	private Object[] args;
	
	CountryUpdateTask(CountryUpdateListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
	@Override
	public final void run() {
        try {
            JSONObject countryUpdate = (JSONObject) args[0];
            listener.connection.showCountryUpdate(countryUpdate);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT countryUpdate", "Error: " + e.toString());
        }
    }
}
