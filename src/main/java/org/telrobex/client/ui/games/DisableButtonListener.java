package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DisableButtonListener extends ChangeListener {
    private CreateGamePanel dialog;

    DisableButtonListener(CreateGamePanel dialog) {
        this.dialog = dialog;
    }

    /**
     * Any change disables the create button, then creates the game from the dialog's selections.
     */
    public final void changed(ChangeEvent event, Actor actor) {

        this.dialog.createButton.setDisabled(true);
        this.dialog.createGame();

    }
}
