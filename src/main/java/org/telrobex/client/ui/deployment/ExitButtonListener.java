/*
 * Handles the exit button: it plays a click, then opens a QuitDialog with the translated quit
 * question and yes/no buttons. The buttons pass true and false, so QuitDialog exits the
 * application only on yes.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;

final class ExitButtonListener extends ChangeListener {

	private MainMenuStage st;

	ExitButtonListener(MainMenuStage s) {
		super();
		st = s;
	}

	public final void changed(ChangeEvent event, Actor actor) {
		UiSounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);

		Dialog dialog = new QuitDialog(st, "", st.skin, "default");
		dialog.text(st.bundle.get("confirmQuit"));
		dialog.getContentTable().pad(10.0f).padTop(30.0f);
		dialog.button(st.bundle.get("yes"), true).button(st.bundle.get("no"), false).pad(10f);
		dialog.show(st);
	}
}
