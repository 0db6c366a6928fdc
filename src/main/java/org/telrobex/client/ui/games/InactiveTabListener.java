/*
 * Switches the games panel to the inactive list when its tab is clicked. Quit shows only on this
 * list, and the button is made visible before the new list is requested.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class InactiveTabListener extends ChangeListener {
    private MyGamesPanel panel;

    InactiveTabListener(final MyGamesPanel gamesPanel) {
        panel = gamesPanel;
    }

    public final void changed(final ChangeEvent event, final Actor actor) {
        panel.gameType = MyGamesPanel.GameListType.INACTIVE;
        panel.quitButton.setVisible(true);
        panel.requestMyGames();
    }
}
