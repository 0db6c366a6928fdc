/*
 * Connects the desktop client to Steam through steamworks4j. The constructor loads the native
 * libraries, initializes the API, creates the user, stats and utils wrappers with their listener
 * objects, and starts a thread that runs callbacks until the game thread or Steam stops.
 * getAuthTicket asks Steam for a session ticket, copies it into a byte array and keeps the handle
 * so dispose can cancel it. dispose cancels any live ticket, releases the wrappers and shuts the
 * API down. When init returns false, steamUser stays null, and both other methods return early.
 */
package org.telrobex.client.steam;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamAuthTicket;
import com.codedisaster.steamworks.SteamException;
import com.codedisaster.steamworks.SteamLibraryLoader;
import com.codedisaster.steamworks.SteamUser;
import com.codedisaster.steamworks.SteamUserCallback;
import com.codedisaster.steamworks.SteamUserStats;
import com.codedisaster.steamworks.SteamUserStatsCallback;
import com.codedisaster.steamworks.SteamUtils;
import com.codedisaster.steamworks.SteamUtilsCallback;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.nio.ByteBuffer;

public final class SteamClient implements Runnable {
	
	private SteamUtils utils;
	public SteamUser steamUser;
	private SteamUserStats statsHandler;
	private byte[] authTicket;
	private SteamAuthTicket authTicketHandle;
	private Thread runner;
	private Thread gameThread;
	private boolean initialized;
	
	public SteamClient(Thread gameThread) {
		try {
			// steamworks4j loads the natives that its jar ships only through a loader.
			SteamAPI.loadLibraries(new SteamLibraryLoader() {
				@Override
				public boolean loadLibrary(String name) {
					try {
						// On 64-bit Windows "64" is added before mapping, so a name N becomes
						// "N64.dll"; elsewhere N is mapped as given.
						String file = System.mapLibraryName(SharedLibraryLoader.isWindows && SharedLibraryLoader.is64Bit ? name + "64" : name);
						// extractFile copies the library out of the classpath to a local file, and
						// System.load needs its absolute path.
						System.load(new SharedLibraryLoader().extractFile(file, null).getAbsolutePath());
						return true;
					} catch (Exception | UnsatisfiedLinkError e) {
						Gdx.app.log("SteamClient", "Error: " + e.toString());
						return false;
					}
				}
			});
			// On failure every field stays unset, which dispose and getAuthTicket detect through
			// steamUser being null.
			if (!SteamAPI.init()) {
			    Gdx.app.log("SteamClient", "Could not initialize the Steam Client API.");
			    return;
			} else {
				// Must be set before runner starts, because run() checks gameThread.isAlive() on
				// its first pass.
				this.gameThread = gameThread;
			
			    SteamUserCallback listenerAuth = new SteamAuthListener(this);
				steamUser = new SteamUser(listenerAuth);
			
			    SteamUserStatsCallback listenerStats = new SteamStatsListener(this);
				statsHandler = new SteamUserStats(listenerStats);
				
			    SteamUtilsCallback listenerPump = new SteamPumpListener(this);
				
				runner = new Thread(this);
				// The thread is started before utils is assigned.
				runner.start();
			
	            utils = new SteamUtils(listenerPump);
	            
	            initialized = false;
			}
		} catch (SteamException e) {
	        Gdx.app.log("SteamClient", "Error: " + e.toString());
		}
	}
	
	public final void dispose() {
		try {
			if (false) throw (SteamException) null;
			// Nothing was started when init failed.
			if (steamUser == null) {
				return;
			}

            // Cleanup Steam Callbacks
            if ((authTicketHandle != null) && authTicketHandle.isValid()) {
                // The handle goes back to the Steam user before both references are cleared.
                steamUser.cancelAuthTicket(authTicketHandle);
                authTicketHandle = null;
                authTicket = null;
            }
            
            // All three wrappers are released before SteamAPI.shutdown, so none of them outlives
            // the API it calls into.
            utils.dispose();
            steamUser.dispose();
            statsHandler.dispose();
		    // Disconnect from Steam API
		    SteamAPI.shutdown();
		} catch (SteamException e) {
			Gdx.app.log("SteamClient: could not dispose", "Error: " + e.toString());
		}
	}
	
	/**
	 * Returns the ticket bytes, or null when creation fails or SteamException is thrown; the buffer holds at
	 * most 256 bytes.
	 */
	public final byte[] getAuthTicket(boolean sameThread) {
		try {
	        if (steamUser == null) {
	        	return null;
	        }
	        // The native call writes the ticket into this 256-byte direct buffer.
	        ByteBuffer authTicketBuffer = ByteBuffer.allocateDirect(256);
	        int[] authTicketLength = new int[1];
	        // Each call replaces the stored handle, so dispose cancels only the most recent
	        // ticket.
	        authTicketHandle = steamUser.getAuthSessionTicket(authTicketBuffer, authTicketLength);
	        if (authTicketHandle.isValid()) {
	            // The copy length comes from the buffer's remaining bytes; if the call leaves
	            // position 0 and limit 256, all 256 bytes are copied.
	            authTicket = new byte[authTicketBuffer.remaining()];
	            authTicketBuffer.get(authTicket, 0, authTicket.length);
	             
	            return authTicket;
	        }
	        else {
	        	Gdx.app.log("SteamClient: Failed to create auth ticket", "");
	        }
		} catch (SteamException e) {
			Gdx.app.log("SteamClient: could not get auth ticket", "Error: " + e.toString());
		}
        
		return null;
	}
	
	@Override
	public final void run() {
		// Stops once the game thread dies or Steam stops running.
		while (runner.isAlive() && gameThread.isAlive() && SteamAPI.isSteamRunning()) {
			// With the 66 ms sleep below, callbacks run about fifteen times a second.
			SteamAPI.runCallbacks();
	
	        try {
	            // An interrupt is swallowed, so interrupting the thread does not end the loop;
	            // only the loop conditions do.
	            Thread.sleep(66);
	        } catch (InterruptedException e) {
	        }
	    }
	}
}
