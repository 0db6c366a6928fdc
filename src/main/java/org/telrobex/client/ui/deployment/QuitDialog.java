/*
 * Quit confirmation dialog: result receives the chosen button's object, and true closes the
 * application through Gdx.app.exit; on false the dialog simply closes.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class QuitDialog extends Dialog {

	private MainMenuStage st;

	QuitDialog(MainMenuStage s, String title, Skin skin, String windowStyleName) {
		super(title, skin, windowStyleName);
		st = s;
	}

	@Override
	public final void result(Object object) {
		if ((boolean)object) {
			Gdx.app.exit();
		}
	}
}
