/*
 * Switches the lobby panel to private games and emits a new list request; the tab highlight
 * changes only when the panel next rebuilds.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class PrivateGamesListener extends ChangeListener
{
    private GameLobbyPanel panel;

    PrivateGamesListener(final GameLobbyPanel panel) {super(); this.panel = panel;}

    @Override
    public void changed(final ChangeListener.ChangeEvent event, final Actor actor)
    {
        this.panel.listType = GameLobbyPanel.GameListType.PRIVATE;
        this.panel.queryOpenGames();
    }
}
