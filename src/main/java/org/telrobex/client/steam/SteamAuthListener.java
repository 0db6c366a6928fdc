package org.telrobex.client.steam;

import com.a.a.f;

/**
 * Keeps the SteamClient that created it and declares no methods of its own.
 */
final class SteamAuthListener implements f {
	private SteamClient owner;
	
	SteamAuthListener(SteamClient owner) {
		this.owner = owner;
	}

}
