/*
 * Marks a game row as the panel's selection on each click, and opens the game when the click is
 * the second of a double tap. It writes the panel's shared selectedGameId and selectionTexture
 * fields, and disposes the previous texture before storing the new one.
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

/**
 * Highlights a game row when it is clicked and opens it on a double tap.
 */
final class RowSelectListener extends ClickListener
{
   private MyGamesPanel screen;
   private GameRow row;

   RowSelectListener(MyGamesPanel screen, GameRow row)
   {
      this.screen = screen;
      this.row = row;
   }

   @Override
   public final void clicked(InputEvent event, float x, float y)
   {
      //Remove any selected rows from being selected
      this.screen.clearSelection();

      // Turn the row selected
      Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
      // A 1x1 dark grey pixmap, stretched by the drawable, fills the whole row background.
      pixmap.setColor(new Color(0.169f, 0.169f, 0.169f, 1));
      pixmap.fill();
      this.screen.selectedGameId = this.row.getGameId();
      if (this.screen.selectionTexture != null)
      {
         this.screen.selectionTexture.dispose();
      }
      this.screen.selectionTexture = new Texture(pixmap);
      // The pixmap can be disposed here because the Texture constructor has already uploaded its
      // pixels.
      pixmap.dispose();
      row.setBackground(new TextureRegionDrawable(new TextureRegion(this.screen.selectionTexture)));
      row.setName("selectedRow");
      // ClickListener counts clicks that land within its tap interval, so a quick second click
      // reselects the row and then opens the game.
      if (this.getTapCount() == 2)
      {
         screen.openSelectedGame();
      }
   }
}
