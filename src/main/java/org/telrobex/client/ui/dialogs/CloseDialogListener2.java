package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Hides the dialog given second. ViewUserDialog passes itself for both arguments.
 */
final class CloseDialogListener2 extends ChangeListener {
	
	private ViewUserDialog owner;
	private Dialog dialog;
	
	CloseDialogListener2(final ViewUserDialog dialog, final Dialog selGameDialog) {
		this.owner = dialog;
		this.dialog = selGameDialog;
	}
	
	public final void changed(final ChangeEvent event, final Actor actor) {
		dialog.hide();
	}
}
