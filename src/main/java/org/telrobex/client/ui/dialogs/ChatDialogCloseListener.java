/*
 * Hides the ChatDialog it was built with whenever its close button fires a change event; the
 * dialog passes itself as both arguments.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChatDialogCloseListener extends ChangeListener {
	
	private ChatDialog host;
	private Dialog dialog;
	
	ChatDialogCloseListener(final ChatDialog host, final Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	
	public final void changed(final ChangeEvent event, final Actor actor) {
		dialog.hide();
	}
}
