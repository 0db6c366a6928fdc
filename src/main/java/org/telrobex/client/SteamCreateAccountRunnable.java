/*
 * Opens the registration view on the main menu, on the render thread, if a main menu exists.
 */
package org.telrobex.client;

final class SteamCreateAccountRunnable implements Runnable {
	private SteamCreateAccountListener listener;
	SteamCreateAccountRunnable(SteamCreateAccountListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		if (this.listener.game.mainMenuScreen != null) {
			this.listener.game.mainMenuScreen.showRegister();
		}
	}
}
