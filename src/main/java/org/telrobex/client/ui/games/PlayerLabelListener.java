/*
 * Handles a player's name label in the games list: hovering switches its style to dark orange and
 * leaving switches it back to the small-orange style it was created with. Touching the label plays
 * a click sound and asks the owning menu to request that player's settings by user id.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;
import org.json.JSONException;
import org.json.JSONObject;

final class PlayerLabelListener extends InputListener {
  private MyGamesMenu2 owner;
  private Label label;
  private JSONObject player;

  PlayerLabelListener(final MyGamesMenu2 owner, final Label label, final JSONObject player) {
    super();
    this.owner = owner;
    this.label = label;
    this.player = player;
  }

  @Override
  public final void enter(final InputEvent event, final float x, final float y, final int pointer,
          final Actor actor) {
    label.setStyle(owner.skin.get("small-orange-dark", Label.LabelStyle.class));
  }

  @Override
  public final void exit(final InputEvent event, final float x, final float y, final int pointer,
          final Actor actor) {
    label.setStyle(owner.skin.get("small-orange", Label.LabelStyle.class));
  }

  @Override
  public final boolean touchDown(final InputEvent event, final float x, final float y,
          final int pointer, final int button) {
    try {
      UiSounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
      // If user_id is missing, the JSONException is caught below, its stack trace is printed and
      // no request is sent.
      owner.viewPlayer(player.getString("user_id"));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Returning true claims the touch, so this listener also receives the matching touchUp.
    return true;
  }
}
