/*
 * Hides the dialog passed at construction when its widget fires a change event; denying sends no
 * socket event from this code.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChatDenyListener extends ChangeListener {
	
	private ChatDialog host;
	private Dialog dialog;
	
	ChatDenyListener(final ChatDialog host, final Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}
	
	public final void changed(final ChangeEvent event, final Actor actor) {
		dialog.hide();
	}
}
