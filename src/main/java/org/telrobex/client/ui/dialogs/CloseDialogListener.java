/*
 * Hides the dialog passed to its constructor whenever its button fires. RedeemCardsDialog attaches
 * it to its cancel button and passes itself as that dialog.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CloseDialogListener extends ChangeListener {

	private RedeemCardsDialog owner;
	private Dialog dialog;

	CloseDialogListener(RedeemCardsDialog owner, Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	/**
	 * On clicking cancel button
	 * @param event ChangeEvent
	 * @param actor Actor
	 */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		dialog.hide();
	}
}
