/*
 * Shows the server's authentication failure message on the main menu, on the render thread.
 * Nothing happens while no main menu exists.
 */
package org.telrobex.client;

final class AuthenticationErrorRunnable implements Runnable {
	private AuthenticationListener listener;
	private String message;
	AuthenticationErrorRunnable(AuthenticationListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.listener.game.mainMenuScreen != null) {
			this.listener.game.mainMenuScreen.showMessage(message);
		}
	}
}
