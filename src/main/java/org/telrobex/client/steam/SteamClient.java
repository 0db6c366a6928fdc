package org.telrobex.client.steam;

import com.a.a.d;
import com.a.a.e;
import com.a.a.f;
import com.a.a.m;
import com.a.a.o;
import com.badlogic.gdx.Gdx;

import java.nio.ByteBuffer;

/**
 * Runs a polling thread every 66 ms for as long as the game thread is alive.
 */
public final class SteamClient implements Runnable {
	
	private o callbackPump;
	public m callbacks;
	private e statsHandler;
	private byte[] authTicket;
	private com.a.a.b authTicketHandle;
	private Thread runner;
	private Thread gameThread;
	private boolean initialized;
	
	public SteamClient(Thread gameThread) {
		try {
			// If this returns false the constructor returns early, creating no handlers and
			// starting no thread.
			if (!com.a.a.a_2.a()) {
			    Gdx.app.log("SteamClient", "Could not initialize the Steam Client API.");
			    return;
			} else {
				this.gameThread = gameThread;
			
			    f listenerAuth = new SteamAuthListener(this);
				callbacks = new m(listenerAuth);
			
			    f listenerStats = new SteamStatsListener(this);
				statsHandler = new e(listenerStats);
				
			    f listenerPump = new SteamPumpListener(this);
				
				runner = new Thread(this);
				// The thread is started before callbackPump is assigned.
				runner.start();
			
	            callbackPump = new o(listenerPump);
	            
	            initialized = false;
			}
		} catch (d e) {
	        Gdx.app.log("SteamClient", "Error: " + e.toString());
		}
	}
	
	public final void dispose() {
		try {
			if (false) throw (d) null;

            // Cleanup Steam Callbacks
            if ((authTicketHandle != null) && authTicketHandle.a()) {
                // The handle goes back to callbacks before both references are cleared.
                callbacks.a(authTicketHandle);
                authTicketHandle = null;
                authTicket = null;
            }
            
            callbackPump.a();
            callbacks.a();
            statsHandler.a();
		    // Disconnect from Steam API
		    com.a.a.a_2.b();
		} catch (d e) {
			Gdx.app.log("SteamClient: could not dispose", "Error: " + e.toString());
		}
	}
	
	/**
	 * Returns the ticket bytes, or null when creation fails or d is thrown; the buffer holds at
	 * most 256 bytes.
	 */
	public final byte[] getAuthTicket(boolean sameThread) {
		try {
	        ByteBuffer authTicketBuffer = ByteBuffer.allocateDirect(256);
	        int[] authTicketLength = new int[1];
	        authTicketHandle = callbacks.a(authTicketBuffer, authTicketLength);
	        if (authTicketHandle.a()) {
	            // Copies the remaining bytes out of the direct buffer into a plain array.
	            authTicket = new byte[authTicketBuffer.remaining()];
	            authTicketBuffer.get(authTicket, 0, authTicket.length);
	             
	            return authTicket;
	        }
	        else {
	        	Gdx.app.log("SteamClient: Failed to create auth ticket", "");
	        }
		} catch (d e) {
			Gdx.app.log("SteamClient: could not get auth ticket", "Error: " + e.toString());
		}
        
		return null;
	}
	
	@Override
	public final void run() {
		// Stops once the game thread dies or a_2.c() returns false.
		while (runner.isAlive() && gameThread.isAlive() && com.a.a.a_2.c()) {
			com.a.a.a_2.d();
	
	        try {
	            // 66 ms between iterations gives about 15 per second (1000 / 66 ≈ 15).
	            Thread.sleep(66);
	        } catch (InterruptedException e) {
	        }
	    }
	}
}
