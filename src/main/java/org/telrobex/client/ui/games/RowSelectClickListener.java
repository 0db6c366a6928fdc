/*
 * Selects a game row in the lobby panel on a single click: clears the panel's current highlight,
 * records the row's game id, and paints the row with a fresh dark grey texture; a double click
 * does nothing more.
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

final class RowSelectClickListener extends ClickListener {

    private GameLobbyPanel menu;
    private GameRow row;

    RowSelectClickListener(GameLobbyPanel menu, GameRow row) {
        this.menu = menu;
        this.row = row;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        menu.clearSelection();
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
        pixmap.setColor(new Color(.169f, .169f, .169f, 1));
        pixmap.fill();
        menu.selectedGameId = this.row.getGameId();
        // The previous selection texture is disposed before being replaced, so the panel holds one
        // at a time.
        if (menu.selectionTexture != null)
            menu.selectionTexture.dispose();
        menu.selectionTexture = new Texture(pixmap);
        pixmap.dispose();
        this.row.setBackground(new TextureRegionDrawable(new TextureRegion(menu.selectionTexture)));
        this.row.setName("selectedRow");
    }
}
