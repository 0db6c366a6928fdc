/*
 * Handles clicks on one row of the games menu: it moves the highlight to this row, makes the row's
 * id the selection, and on a double click also opens the game.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.telrobex.client.ui.components.GameRow;

final class GameRowClickListener extends ClickListener {

    private MyGamesMenu menu;
    private GameRow row;

    GameRowClickListener(MyGamesMenu menu, GameRow row) {
        this.menu = menu;
        this.row = row;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        this.menu.clearSelection();

        // A 1x1 dark grey pixmap becomes the texture stretched behind the row; the pixmap is
        // disposed once the texture is made.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
        pixmap.setColor(new Color(.169f, .169f, .169f, 1));
        pixmap.fill();
        this.menu.selectedGameId = this.row.getGameId();
        if (this.menu.selectionTexture != null) {
            this.menu.selectionTexture.dispose();
        }
        this.menu.selectionTexture = new Texture(pixmap);
        pixmap.dispose();
        this.row.setBackground(new TextureRegionDrawable(new TextureRegion(this.menu.selectionTexture)));
        // This name is what clearSelection looks for when it resets the highlight.
        this.row.setName("selectedRow");
        // Double click opens the game
        if (this.getTapCount() == 2) {
            this.menu.viewSelectedGame();
        }

    }
}
