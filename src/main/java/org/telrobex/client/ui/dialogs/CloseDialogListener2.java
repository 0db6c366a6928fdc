/*
 * Hides the dialog passed at construction when its close button changes; ViewUserDialog passes
 * itself as both owner and dialog.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CloseDialogListener2 extends ChangeListener {
	
	private ViewUserDialog owner;
	private Dialog dialog;
	
	CloseDialogListener2(final ViewUserDialog owner, final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void changed(final ChangeEvent event, final Actor actor) {
		dialog.hide();
	}
}
