/*
 * Select box for the attack settings dialog's attacks-per-click choice. It reports a fixed minimum
 * width of 200 and a preferred height 15 above the skin's.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;


final class AttackModeSelectBox extends SelectBox<String> {

    private AttackSettingsDialog owner;

    AttackModeSelectBox(AttackSettingsDialog owner, Skin skin, String styleName) {
        super(skin, styleName);
        this.owner = owner;
    }

    @Override
    public float getMinWidth() {
        return 200;
    }

    @Override
    public float getPrefHeight() {
        // Adding to the skin's own preferred height keeps the 15-unit margin when the style's font
        // or background changes.
        return super.getPrefHeight() + 15;
    }
}
