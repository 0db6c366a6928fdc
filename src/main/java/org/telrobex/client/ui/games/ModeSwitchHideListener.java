/*
 * Reacts to a change by giving the advanced button the emphasis-colored style and the basic button
 * the default one, then hiding the basic pane and asking the dialog to show its advanced panel.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ModeSwitchHideListener extends ChangeListener {
    private CreateGamePanel dialog;

    ModeSwitchHideListener(CreateGamePanel dialog) {
        this.dialog = dialog;
    }

    public final void changed(ChangeEvent event, Actor actor) {
        this.dialog.advancedButton.setStyle(this.dialog.skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
        this.dialog.basicButton.setStyle(this.dialog.skin.get("default", TextButton.TextButtonStyle.class));
        // This listener hides the basic pane itself, while the basic-mode listener hides nothing.
        this.dialog.basicPane.setVisible(false);
        this.dialog.showAdvancedPanel();
    }
}
