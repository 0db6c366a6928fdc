/*
 * Hides the given dialog when the close button in AccountDialog fires; AccountDialog passes itself
 * as both arguments.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DismissDialogListener extends ChangeListener {
	private AccountDialog accountDialog;
	private Dialog dialog;

	DismissDialogListener(AccountDialog accountDialog, Dialog dialog) {
		this.accountDialog = accountDialog;
		this.dialog = dialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		dialog.hide();
	}
}
