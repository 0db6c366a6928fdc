/*
 * Tells whichever screen screenId names that the connection is lost, then clears the connected
 * flag. TelroBexGame.showDisconnected also runs it directly.
 */
package org.telrobex.client;

final class DisconnectRunnable implements Runnable {
	private DisconnectListener listener;
	DisconnectRunnable(DisconnectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Notify the active screen of the lost connection.
		if (this.listener.game.screenId == TelroBexGame.ScreenId.LOBBY) {
			this.listener.game.lobbyScreen.showDisconnected();
		}
		else if (this.listener.game.screenId == TelroBexGame.ScreenId.GAME) {
			this.listener.game.gameScreen.showDisconnected();
		}
		else if (this.listener.game.screenId == TelroBexGame.ScreenId.MAIN_MENU) {
			this.listener.game.mainMenuScreen.showDisconnected();
		}
		// Cleared after notifying, so the next setScreenById call opens and wires a new socket.
		this.listener.game.connected = false;
	}
}
