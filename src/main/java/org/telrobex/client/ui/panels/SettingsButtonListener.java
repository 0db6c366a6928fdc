/*
 * Opens the options panel from the main menu's settings icon: it plays the shared click sound at
 * volume 0.2 and asks the menu stage to show the options view, with no check.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;

final class SettingsButtonListener extends ChangeListener {
    private MainMenuPanel panel;

    SettingsButtonListener(final MainMenuPanel owner) {
        super();

        this.panel = owner;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        UiSounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);

        panel.menuStage.showOptionsPanel();
    }
}
