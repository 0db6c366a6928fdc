/*
 * Acts on the first ready event only: while firstRun is set, it shows the disconnected state,
 * clears firstRun and marks the game as not connected.
 */
package org.telrobex.client;

final class ReadyTask implements Runnable {
	
	private ReadyListener listener;
	
	ReadyTask(ReadyListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
	    if (listener.connection.firstRun) {
	        listener.connection.showDisconnected();
	        listener.connection.setFirstRun(false);
	        listener.connection.connected = false;
	    }
	}
}
