/*
 * Passes a click on the games menu's chat button straight to the GameStage's toggleChat, without
 * changing any button styles.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ChatListener extends ChangeListener {

    private GamesMenu menu;

    ChatListener(GamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        menu.controller.toggleChat();
    }
}
