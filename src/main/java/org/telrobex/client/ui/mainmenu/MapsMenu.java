/*
 * Builds the maps tab: a heading and a drop-down of translated map titles from the game's maps
 * JSON, with the classic map preselected. A selection change, or the tab becoming visible, hands
 * the selected title to the GameStage through applySelectedMap.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.LocalizedOptions;
import org.telrobex.client.model.MapType;
import org.telrobex.client.ui.components.MenuTable;
import org.telrobex.client.ui.deployment.GameStage;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MapsMenu extends Table {

    /**
     * Holds translated titles, so the stage receives a display title, not an id.
     */
    private SelectBox<String> mapSelect;
    private Skin skin = TelroBexGame.getInstance().getSkin();
    private I18NBundle bundle = TelroBexGame.assets.bundle;
    private GameStage controller;

    public MapsMenu(GameStage controller) {
        this.controller = controller;
        add(new ScrollPane(buildContent(), skin)).top().expand().fill();
    }

    private Actor buildContent() {
        Table t = new MenuTable();
        t.add(new Label(bundle.get("maps"), skin, "orange")).left();
        t.row();
        mapSelect = createMapSelectBox();
        Array<String> mapTitles = mapSelect.getItems();
        // If several titles map to CLASSIC, the last one wins; if none do, the selection is left
        // as it is.
        for (int i = 0; i < mapTitles.size; i++) {
            if (LocalizedOptions.getInstance().mapOrdinal(mapTitles.get(i)) ==
                    MapType.CLASSIC.ordinal()) {
                mapSelect.setSelectedIndex(i);
            }
        }
        t.add(mapSelect);
        return t;
    }

    final void applySelectedMap() {
        controller.selectMap(mapSelect.getSelected());
    }

    private SelectBox<String> createMapSelectBox() {
        try {
            mapSelect = new MapSelectBox(this, skin, "default");
            mapSelect.addListener(new MapSelectListener(this));
            JSONArray mapsJson = TelroBexGame.getInstance().maps;
            List<String> mapNames = new ArrayList<String>();
            try {
                // Each entry needs a "map" object with "enabled" and "title" arrays, of which only
                // element 0 is read, and an int "id".
                for (int i = 0; i < mapsJson.length(); i++) {
                    JSONObject mapJson = mapsJson.getJSONObject(i).getJSONObject("map");
                    // The bundle key at title[0] is translated for display.
                    if (mapJson.getJSONArray("enabled").getBoolean(0) && LocalizedOptions.getInstance().isValidMap(mapJson.getInt("id"))) {
                        mapNames.add(bundle.get(mapJson.getJSONArray("title").getString(0)));
                    }
                }
            } catch (Exception e) {
                // A bad entry ends the loop, but the titles gathered before it are still sorted
                // and set.
                Gdx.app.log("MapsMenu createMapSelectBox", "Error: " + e.toString());
            }
            // Sorted after translation, so "Zeta" and "Alpha" become Alpha, Zeta in the current
            // language.
            Collections.sort(mapNames);
            String[] arr = new String[mapNames.size()];
            arr = mapNames.toArray(arr);
            mapSelect.setItems(arr);
        } catch (Exception e) {
            Gdx.app.log("MapsMenu createMapSelectBox", "Error: " + e.toString());
        }
        return mapSelect;
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            controller.showMapsPanel();
            // Resent on each showing, after the stage shows the maps panel.
            applySelectedMap();
        }
    }
}
