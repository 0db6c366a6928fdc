/*
 * Forwards a change on the create-account button to the MainMenuStage held by the owning
 * AccountDialog.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CreateAccountListener extends ChangeListener {
	private AccountDialog accountDialog;

	CreateAccountListener(final AccountDialog accountDialog) {
		this.accountDialog = accountDialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		accountDialog.actions.showCreateAccount();

	}
}
