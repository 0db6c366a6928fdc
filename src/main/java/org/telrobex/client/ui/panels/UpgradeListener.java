/*
 * Handles the settings panel's upgrade button by returning the menu stage to its home view and
 * then opening options, in that order, through the panel's package-visible stage field.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Upgrade listener.
 */
final class UpgradeListener extends ChangeListener {
    private SettingsPanel parent;

    //Constructor.
    UpgradeListener(SettingsPanel parent) {
        this.parent = parent;
    }

    //Upgrade.
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        //Return home and show options.
        parent.menuStage.showHome();
        parent.menuStage.showOptions();
    }
}
