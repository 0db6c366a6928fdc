/*
 * Hides the dialog passed at construction whenever its widget fires a change event; the
 * AdminDialog reference is stored alongside it.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChatCloseListener extends ChangeListener {
	
	private AdminDialog host;
	private Dialog dialog;
	
	ChatCloseListener(final AdminDialog host, final Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	
	public final void changed(final ChangeEvent event, final Actor actor) {
		dialog.hide();
	}
}
