/*
 * Handles the premium upgrade button. When Steam is enabled in Settings, it sends the upgrade
 * request through PremiumUpgradeDialog.upgradeAccount; otherwise it opens the subscription page
 * through Gdx.net.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.model.Settings;

final class UpgradeClickListener extends ChangeListener {

	private PremiumUpgradeDialog owner;

	UpgradeClickListener(PremiumUpgradeDialog owner) {
		this.owner = owner;
	}

	/**
	 * On clicking upgrade button
	 * @param event ChangeEvent
	 * @param actor Actor
	 */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		if (Settings.getInstance().isSteamEnabled()) {
			PremiumUpgradeDialog.upgradeAccount();
		} else {
			Net net = Gdx.net;
			Settings.getInstance();
			net.openURI("http://www.strategy-game.example/subscribe");
		}
		// In both branches the error label is cleared and hidden. Nothing here reports success or
		// failure, and the dialog stays open.
		owner.errorLabel.setText("");
		owner.errorLabel.setVisible(false);
	}
}
