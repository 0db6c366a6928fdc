/*
 * Runs the games menu's search whenever the Search button reports a change, such as a click.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class SearchButtonListener extends ChangeListener {

    private MyGamesMenu menu;

    SearchButtonListener(MyGamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        menu.searchGames();
    }
}
