/*
 * Extracts the nested "result" object from the first event argument and hands it unchanged to
 * showAttackReply. A missing or non-object result is logged instead of thrown.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class AttackTask implements Runnable {
	
	private AttackListener listener;
	private Object[] args;
	
	AttackTask(AttackListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}
	
    @Override
    public final void run() {
        try {
            JSONObject attackReply = (JSONObject) args[0];
            JSONObject result = attackReply.getJSONObject("result");
            listener.connection.showAttackReply(result);
        } catch (Exception e) {
            Gdx.app.log("Error EVENT attackReply", "Error: " + e.toString());
        }
    }
}
