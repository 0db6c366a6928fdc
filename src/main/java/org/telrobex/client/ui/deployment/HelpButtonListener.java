/*
 * Handles the help button: it switches the menu back to the home panel and opens the account
 * dialog over it.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class HelpButtonListener extends ChangeListener {

	private MainMenuStage st;

	HelpButtonListener(MainMenuStage s) {
		super();
		st = s;
	}

	public final void changed(ChangeEvent event, Actor actor) {

		st.hideAllPanels();
		st.homePanel.setVisible(true);
		st.showAccountDialog();
	}
}
