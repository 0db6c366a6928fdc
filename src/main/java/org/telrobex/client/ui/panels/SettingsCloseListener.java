/*
 * Closes the settings panel by sending the menu stage home; unlike the apply button, it writes
 * none of the form values to the session.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class SettingsCloseListener extends ChangeListener {
    private SettingsPanel panel;

    SettingsCloseListener(final SettingsPanel settingsPanel) {
        super();

        this.panel = settingsPanel;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        panel.menuStage.showHome();
    }
}
