/*
 * Shows the server's minimum-version rejection as a large message on the main menu, on the render
 * thread. Skipped while no main menu exists.
 */
package org.telrobex.client;

final class MinVersionErrorRunnable implements Runnable {
	private AuthenticationListener listener;
	private String message;
	MinVersionErrorRunnable(AuthenticationListener listener, String message) {
		this.listener = listener;
		this.message = message;
	}

	@Override
	public final void run() {
		if (this.listener.game.mainMenuScreen != null) {
			this.listener.game.mainMenuScreen.showLargeMessage(message);
		}
	}
}
