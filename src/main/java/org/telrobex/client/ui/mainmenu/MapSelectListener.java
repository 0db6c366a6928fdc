/*
 * Forwards any change on the map drop-down to MapsMenu.applySelectedMap, which sends the chosen
 * title to the GameStage.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class MapSelectListener extends ChangeListener {

    private MapsMenu maps;

    MapSelectListener(MapsMenu maps) {
        this.maps = maps;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        maps.applySelectedMap();
    }
}
