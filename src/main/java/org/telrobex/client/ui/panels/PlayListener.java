/*
 * Starts a game from the main menu only for an authenticated session: it fades the whole menu
 * stage out over 0.2 seconds and then switches screens through StartGameRunnable. Without
 * authentication it shows a modal dialog asking the user to log in first.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;

final class PlayListener extends ChangeListener {
    private MainMenuPanel panel;

    PlayListener(final MainMenuPanel owner) {
        super();

        this.panel = owner;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        UiSounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);

        if (TelroBexGame.getInstance().authenticated) {
            // Actions.sequence makes the screen change wait until the fade finishes; the click
            // sound plays before either branch.
            panel.menuStage.addAction(Actions.sequence(Actions.fadeOut(0.2f),
                    Actions.run(new StartGameRunnable(this))));
        } else {
            Dialog userDialog = new Dialog("", panel.skin, "default");
            userDialog.text(panel.bundle.get("loginWarningPlay"));
            userDialog.getContentTable().pad(10);
            userDialog.button(panel.bundle.get("close"), true).padBottom(10);
            userDialog.show(panel.menuStage);
        }

    }
}
