/*
 * Returns the main menu stage to its home view when the news panel's close button fires a change
 * event, reaching the stage through the panel's package-visible field.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Close listener.
 */
final class CloseListener extends ChangeListener {
    private NewsPanel parent;

    //Constructor.
    CloseListener(NewsPanel parent) {
        this.parent = parent;
    }

    //Close panel.
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        //Return home.
        parent.menuStage.showHome();
    }
}
