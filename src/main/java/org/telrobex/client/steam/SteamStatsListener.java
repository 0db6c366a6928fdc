/*
 * Receives Steam user-stats callbacks for SteamClient and holds a reference to the client that
 * created it.
 */
package org.telrobex.client.steam;

import com.codedisaster.steamworks.SteamUserStatsCallback;

final class SteamStatsListener implements SteamUserStatsCallback {
	private SteamClient owner;
	
	SteamStatsListener(SteamClient owner) {
		this.owner = owner;
	}

}
