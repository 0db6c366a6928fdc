/*
 * Makes the view button's change event call the owner's viewSelectedGame, the same call a
 * double-clicked row makes.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ViewSelectedGameListener2 extends ChangeListener {
  private MyGamesMenu2 owner;

  ViewSelectedGameListener2(final MyGamesMenu2 owner) {
    super();
    this.owner = owner;
  }

  @Override
  public final void changed(final ChangeEvent event, final Actor actor) {
    owner.viewSelectedGame();
  }
}
