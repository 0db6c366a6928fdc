/*
 * Starts a search when Enter is released in the username field, if the field holds any text.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class SearchKeyListener extends InputListener {

    private MyGamesMenu menu;

    SearchKeyListener(MyGamesMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean keyUp(InputEvent event, int keycode) {
        if (keycode == Keys.ENTER && menu.usernameField.getText().length() > 0) {
            menu.searchGames();
        }

        // Returning false leaves the key event unhandled for other listeners.
        return false;
    }
}
