/*
 * Asks the games menu to open its selected game when the View button fires; the menu shows an
 * error if none is selected.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ViewSelectedGameListener extends ChangeListener {

    private MyGamesMenu menu;

    ViewSelectedGameListener(MyGamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        menu.viewSelectedGame();
    }
}
