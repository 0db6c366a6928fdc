/*
 * Calls showRecoverAccountReply on the render thread without reading the stored event arguments.
 * Any exception it throws is logged under the recoverAccountReply tag.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

final class RecoverAccountTask implements Runnable {
	
	private RecoverAccountListener listener;
	private Object[] args;
	
	RecoverAccountTask(RecoverAccountListener listener, Object[] args) {
		this.listener = listener;
		this.args = args;
	}

    @Override
    public final void run() {
        try {
            listener.connection.showRecoverAccountReply();
        } catch (Exception e) {
            Gdx.app.log("Error EVENT recoverAccountReply", "Error: " + e.toString());
        }
    }
}
