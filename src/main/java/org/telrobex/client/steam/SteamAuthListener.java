/*
 * Receives Steam user callbacks for SteamClient, keeping a reference to the client that built it.
 */
package org.telrobex.client.steam;

import com.codedisaster.steamworks.SteamUserCallback;

final class SteamAuthListener implements SteamUserCallback {
	private SteamClient owner;
	
	SteamAuthListener(SteamClient owner) {
		this.owner = owner;
	}

}
