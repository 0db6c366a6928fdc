package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChatHostListener5 extends ChangeListener {
	
	private AdminDialog host;
	
	ChatHostListener5(final AdminDialog host) {
		this.host = host;
	}
	
	/**
	 * Forwards a change on its button to sendShutdownWarning of the AdminDialog.
	 */
	public final void changed(final ChangeEvent event, final Actor actor) {
		host.sendShutdownWarning();
	}
}
