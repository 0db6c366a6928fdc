/*
 * Colors a label orange while the pointer hovers over it and dark orange once the pointer leaves,
 * and opens a fixed campaigns web page in the system browser when the label is touched.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class CampaignLinkListener extends InputListener {
  private CampaignPanel panel;
  private Label label;

  CampaignLinkListener(final CampaignPanel panel, final Label label) {
    super();
    this.panel = panel;
    this.label = label;
  }

  @Override
  public final void enter(final InputEvent event, final float x, final float y, final int pointer,
          final Actor actor) {
    label.setColor(panel.skin.getColor("orange"));
  }

  @Override
  public final void exit(final InputEvent event, final float x, final float y, final int pointer,
          final Actor actor) {
    label.setColor(panel.skin.getColor("orange-dark"));
  }

  @Override
  public final boolean touchDown(final InputEvent event, final float x, final float y,
          final int pointer, final int button) {
    Gdx.net.openURI("http://www.studio.example/campaigns.html");
    // Returning false leaves the touch unhandled, so this listener gets no touchUp or drag for it.
    return false;
  }
}
