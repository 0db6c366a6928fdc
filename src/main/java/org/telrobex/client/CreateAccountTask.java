/*
 * On the render thread, shows the create-account reply and then calls setSteamAccount, but only if
 * Settings reports Steam as enabled.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.telrobex.client.model.Settings;

final class CreateAccountTask implements Runnable {
	
	private CreateAccountListener listener;
	
	CreateAccountTask(CreateAccountListener listener) {
		this.listener = listener;
	}

    @Override
    public final void run() {
        try {
            listener.connection.showCreateAccountReply();
            // Both calls share one try block, so an exception from showCreateAccountReply skips
            // setSteamAccount.
            if (Settings.getInstance().isSteamEnabled()) {
                listener.connection.setSteamAccount();
            }
        } catch (Exception e) {
            Gdx.app.log("Error EVENT createAccountReply", "Error: " + e.toString());
        }
    }
}
