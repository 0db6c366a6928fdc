package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChatHostListener extends ChangeListener {
	
	private AdminDialog host;
	
	ChatHostListener(final AdminDialog host) {
		this.host = host;
	}
	
	/**
	 * Forwards a change on its button to setOnline of the AdminDialog.
	 */
	public final void changed(final ChangeEvent event, final Actor actor) {
		host.setOnline();
	}
}
