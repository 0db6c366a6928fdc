/*
 * Select box for the attack settings dialog's advance-mode choice, reporting a minimum width of
 * 200 and a preferred height 15 above what the skin gives.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;


final class AdvanceModeSelectBox extends SelectBox<String> {

  private AttackSettingsDialog owner;

  AdvanceModeSelectBox(AttackSettingsDialog owner, Skin skin, String styleName) {
    super(skin, styleName);
    this.owner = owner;
  }

  @Override
  public float getMinWidth() {
    return 200;
  }

  @Override
  public float getPrefHeight() {
    // The extra 15 is added to the skin-derived preferred height, so the box stays taller by that
    // margin whatever the style's font or background sizes.
    return super.getPrefHeight() + 15;
  }

}
