/*
 * Marks a clicked row of the owner's game list as the selected one. It resets every previously
 * marked row to a transparent background and paints the clicked row with a dark grey one-pixel
 * texture kept on the owner. It also stores the row's game id in the owner, and a double tap then
 * asks the owner to open that game.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.components.GameRow;

final class GameRowClickListener2 extends ClickListener {
  private MyGamesMenu2 owner;
  private GameRow row;

  GameRowClickListener2(final MyGamesMenu2 owner, final GameRow row) {
    super();
    this.owner = owner;
    this.row = row;
  }

  @Override
  public final void clicked(final InputEvent event, final float x, final float y) {
    Table cell;
    Array<Cell> cells = owner.gameList.getCells();

    for (int i = 0; i < cells.size; i++) {
      // Every actor in gameList is cast to Table, which holds for both game rows and separator
      // boxes that rebuild adds.
      cell = (Table) cells.get(i).getActor();
      
      // The name "selectedRow" is the only selection marker, so just the row marked by the last
      // click is reset and separators keep their grey background.
      if (cell.getName() != null) {
        cell.setName(null);
        cell.background(new SpriteDrawable(TelroBexGame.assets.getPixelAtlas().createSprite(
                "transparent_pixel")));
      }
    }

    Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
    pixmap.setColor(new Color(.169f, .169f, .169f, 1.0f));
    pixmap.fill();

    owner.selectedGameId = row.getGameId();
    // Only one selection texture lives at a time; the previous one is disposed here after its
    // row's background was reset above.
    if (owner.selectionTexture != null) {
      owner.selectionTexture.dispose();
    }
    owner.selectionTexture = new Texture(pixmap);
    // The pixmap can be freed once the texture has been created from it.
    pixmap.dispose();
    row.setBackground(new TextureRegionDrawable(new TextureRegion(owner.selectionTexture)));
    row.setName("selectedRow");

    // ClickListener counts taps that come within its tap interval, so a second quick click on the
    // same row opens the game.
    if (getTapCount() == 2) {
      owner.viewSelectedGame();
    }
  }
}
