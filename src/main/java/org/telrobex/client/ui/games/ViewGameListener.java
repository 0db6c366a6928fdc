/*
 * Connects the panel's view button to openSelectedGame, which shows an error dialog when no game
 * is selected.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ViewGameListener extends ChangeListener {
    private MyGamesPanel panel;

    ViewGameListener(final MyGamesPanel gamesPanel) {
        panel = gamesPanel;
    }

    public final void changed(final ChangeEvent event, final Actor actor) {
        panel.openSelectedGame();
    }
}
