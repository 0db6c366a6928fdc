/*
 * Opens the account panel from the main menu when the game reports a connection. Otherwise it
 * shows a modal dialog with the localized disconnect error and a close button. A click sound plays
 * first in both cases.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;

final class LoginButtonListener extends ChangeListener {
    private MainMenuPanel panel;

    LoginButtonListener(final MainMenuPanel owner) {
        super();

        this.panel = owner;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        UiSounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);

        if (TelroBexGame.getInstance().connected) {
            panel.menuStage.showAccountPanel();
        } else {
            // The dialog is built fresh on each click and shown on the menu stage; its button
            // passes true as the result and closes it.
            Dialog userDialog = new Dialog("", panel.skin, "default");
            userDialog.text(panel.bundle.get("errorDisconnect"));
            userDialog.getContentTable().pad(10);
            userDialog.button(panel.bundle.get("close"), true).padBottom(10);
            userDialog.show(panel.menuStage);
        }
    }
}
