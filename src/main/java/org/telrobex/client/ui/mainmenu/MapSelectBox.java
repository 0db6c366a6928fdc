package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import org.telrobex.client.ui.components.StyledSelectBox;

final class MapSelectBox extends StyledSelectBox {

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
