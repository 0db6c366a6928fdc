/*
 * Hides the dialog passed to its constructor whenever the button it is attached to fires a change
 * event. PremiumUpgradeDialog attaches it to its cancel button and passes itself as that dialog.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CancelDialogListener extends ChangeListener {

	private PremiumUpgradeDialog owner;
	private Dialog dialog;

	CancelDialogListener(PremiumUpgradeDialog owner, Dialog dialog) {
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
