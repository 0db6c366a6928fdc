/*
 * On click, fades the GameStage out over 0.2 seconds and only then runs ReturnToMenuRunnable,
 * since Actions.sequence starts each action after the previous one ends.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ReturnToMenuListener extends ChangeListener {

    final MainMenu menu;

    ReturnToMenuListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        menu.controller.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new ReturnToMenuRunnable(this))));
    }
}
