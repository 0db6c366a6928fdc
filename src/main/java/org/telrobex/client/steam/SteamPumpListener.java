/*
 * Receives Steam utility callbacks for SteamClient and holds the client that created it.
 */
package org.telrobex.client.steam;

import com.codedisaster.steamworks.SteamUtilsCallback;

final class SteamPumpListener implements SteamUtilsCallback {
	private SteamClient owner;

	SteamPumpListener(SteamClient owner) {
		this.owner = owner;
	}
	
}
