/*
 * Shows the player's own games: highlights My Games, hides chat, then has the GameStage show its
 * home panel and request the games.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class MyGamesListener extends ChangeListener {

    private GamesMenu menu;

    MyGamesListener(GamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Gives the same highlight and chat state that updateButtons gives HOME mode.
        menu.resetStyles();
        menu.chatButton.setVisible(false);
        menu.myGamesButton.setStyle(menu.skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
        menu.controller.showHomePanel();
        menu.controller.requestMyGames();
    }
}
