/*
 * Forwards a change on the recover-account button to the MainMenuStage held by the owning
 * AccountDialog.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class RecoverAccountListener extends ChangeListener {
	private AccountDialog accountDialog;

	RecoverAccountListener(final AccountDialog accountDialog) {
		this.accountDialog = accountDialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		accountDialog.actions.showRecover();

	}
}
