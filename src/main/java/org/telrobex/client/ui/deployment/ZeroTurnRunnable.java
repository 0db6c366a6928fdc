/*
 * A Runnable that, each time it runs, has the game singleton switch to the screen with id 0.
 */
package org.telrobex.client.ui.deployment;

import org.telrobex.client.TelroBexGame;

final class ZeroTurnRunnable implements Runnable {
	private DeploymentDialog stage;

	ZeroTurnRunnable(DeploymentDialog deploymentDialog) {
		stage = deploymentDialog;
	}
	@Override
	public final void run() {
		TelroBexGame.getInstance().setScreenById(0);
	}
}
