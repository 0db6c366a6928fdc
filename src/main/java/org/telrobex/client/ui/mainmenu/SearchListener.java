/*
 * Switches the games menu to search: highlights the search button, hides chat and has the
 * GameStage show its search panel, without issuing any query.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class SearchListener extends ChangeListener {

    private GamesMenu menu;

    SearchListener(GamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // The reset comes first so that the highlight below sticks.
        menu.resetStyles();
        menu.chatButton.setVisible(false);
        menu.searchButton.setStyle(menu.skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
        menu.controller.showSearchPanel();
    }
}
