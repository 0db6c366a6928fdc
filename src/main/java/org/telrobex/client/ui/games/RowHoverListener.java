/*
 * Gives a user name label in the games panel hover feedback and a press action. Entering the label
 * swaps it to the darker orange style from the panel's skin, and leaving restores the plain orange
 * style. Pressing plays a quiet click and asks the panel to show the user whose id is in the row's
 * JSON.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes a user label's style on hover and shows the user when it is touched.
 */
final class RowHoverListener extends InputListener
{
   private MyGamesPanel screen;
   private Label label;
   private JSONObject userData;

   RowHoverListener(MyGamesPanel screen, Label label, JSONObject userData)
   {
      this.screen = screen;
      this.label = label;
      this.userData = userData;
   }

   @Override
   public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor)
   {
      this.label.setStyle(this.screen.skin.get("small-orange-dark", Label.LabelStyle.class));
   }

   @Override
   public final void exit(InputEvent event, float x, float y, int pointer, Actor fromActor)
   {
      this.label.setStyle(this.screen.skin.get("small-orange", Label.LabelStyle.class));
   }

   @Override
   public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
   {
      try
      {
         SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
         // A missing or non-string user_id throws JSONException, which is only printed, so no
         // player view opens even though the click sound has already played.
         screen.viewPlayer(this.userData.getString("user_id"));
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      // Returning true claims the touch, so this listener keeps receiving the rest of that
      // gesture.
      return true;
   }
}
