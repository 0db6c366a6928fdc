package org.telrobex.client.steam;

import com.a.a.f;

/**
 * Keeps the SteamClient that created it and declares no methods of its own.
 */
final class SteamPumpListener implements f {
	private SteamClient owner;

	SteamPumpListener(SteamClient owner) {
		this.owner = owner;
	}
	
}
