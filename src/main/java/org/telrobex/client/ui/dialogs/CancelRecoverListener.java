/*
 * Hides the recover-account dialog when its cancel button fires a change event; the dialog is
 * passed separately from the RecoverAccountDialog reference and only the former is used.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CancelRecoverListener extends ChangeListener {
	private RecoverAccountDialog recoverDialog;
	private Dialog dialog;

	CancelRecoverListener(final RecoverAccountDialog recoverDialog,
			Dialog dialogUI) {
		this.recoverDialog = recoverDialog;
		dialog = dialogUI;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		dialog.hide();
	}
}
