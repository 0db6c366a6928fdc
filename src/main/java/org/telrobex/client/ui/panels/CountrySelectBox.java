/*
 * Country drop-down for the settings panel that reports a fixed minimum width of 200 and a
 * preferred height 15 above the skin's default, so table layout gives it a wider, taller cell.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;


final class CountrySelectBox extends SelectBox {
    private SettingsPanel parent;

    //Constructor.
    CountrySelectBox(SettingsPanel parent, Skin skin, String style) {
        super(skin, style);
        this.parent = parent;
    }

    //Minimum width.
    @Override
    public float getMinWidth() {
        return 200;
    }

    //Preferred height.
    @Override
    public float getPrefHeight() {
        return super.getPrefHeight() + 15;
    }
}
