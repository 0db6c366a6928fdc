/*
 * Shows the online state on the main menu, on the render thread, when a main menu exists.
 */
package org.telrobex.client;

final class ConnectRunnable implements Runnable {
	private ConnectListener listener;
	ConnectRunnable(ConnectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (this.listener.game.mainMenuScreen != null) {
			this.listener.game.mainMenuScreen.showOnline();
		}
	}
}
