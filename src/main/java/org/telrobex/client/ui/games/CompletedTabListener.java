/*
 * Switches the games panel to the completed list when its tab is clicked. It sets gameType, hides
 * the quit button and asks the server for the completed games.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CompletedTabListener extends ChangeListener {
    private MyGamesPanel panel;

    CompletedTabListener(final MyGamesPanel gamesPanel) {
        panel = gamesPanel;
    }

    public final void changed(final ChangeEvent event, final Actor actor) {
        panel.gameType = MyGamesPanel.GameListType.COMPLETED;
        panel.quitButton.setVisible(false);
        panel.requestMyGames();
    }
}
