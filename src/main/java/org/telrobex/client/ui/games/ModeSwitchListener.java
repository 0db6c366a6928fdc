/*
 * Mirrors the advanced switch: on change it highlights the basic button, resets the advanced
 * button to the default style, and asks the dialog to show its basic panel, without hiding any
 * pane itself.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ModeSwitchListener extends ChangeListener {
    private CreateGamePanel dialog;

    ModeSwitchListener(CreateGamePanel dialog) {
        this.dialog = dialog;
    }

    public final void changed(ChangeEvent event, Actor actor) {
        this.dialog.basicButton.setStyle(this.dialog.skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
        this.dialog.advancedButton.setStyle(this.dialog.skin.get("default", TextButton.TextButtonStyle.class));
        this.dialog.showBasicPanel();
    }
}
