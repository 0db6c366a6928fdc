/*
 * Handles the status button: it builds the StatusDialog once with its close button and keeps it in
 * the stage's statusInfoDialog field. On every click it refreshes and shows that same instance.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import org.telrobex.client.ui.dialogs.StatusDialog;

final class StatusButtonListener extends ChangeListener {

	private MainMenuStage st;

	StatusButtonListener(MainMenuStage s) {
		super();
		st = s;
	}

	@Override
	public final void changed(ChangeEvent event, Actor actor) {

		if (st.statusInfoDialog == null) {
			st.statusInfoDialog = new StatusDialog("", st.skin, st.bundle);
			st.statusInfoDialog.button(st.bundle.get("close"), true).padBottom(10f);
		}
		st.statusInfoDialog.refresh();
		st.statusInfoDialog.show(st);
	}
}
