/*
 * Reacts to a change event by disabling the lobby panel's join button, then asking that panel to
 * join its selected game.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DisableOnChangeListener extends ChangeListener {

    private GameLobbyPanel menu;

    DisableOnChangeListener(GameLobbyPanel menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        menu.joinButton.setDisabled(true);
        menu.joinSelectedGame();
    }
}
