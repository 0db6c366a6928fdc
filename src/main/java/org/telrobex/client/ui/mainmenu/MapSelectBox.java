/*
 * A string drop-down for the maps tab that reports a fixed minimum width of 200 and a preferred
 * height 15 units taller than the base box's.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;


final class MapSelectBox extends SelectBox<String> {

    private MapsMenu maps;

    MapSelectBox(MapsMenu maps, Skin skin, String style) {
        super(skin, style);
        this.maps = maps;
    }

    @Override
    public final float getMinWidth() {
        return 200f;
    }

    @Override
    public final float getPrefHeight() {
        return super.getPrefHeight() + 15f;
    }
}
