package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChatHostListener3 extends ChangeListener {
	
	private AdminDialog host;
	
	ChatHostListener3(final AdminDialog host) {
		this.host = host;
	}
	
	/**
	 * Forwards a change on its button to enableProcessors of the AdminDialog.
	 */
	public final void changed(final ChangeEvent event, final Actor actor) {
		host.enableProcessors();
	}
}
