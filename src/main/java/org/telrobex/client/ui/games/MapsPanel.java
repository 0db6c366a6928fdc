/*
 * Displays one map chosen by name. selectMap turns the name into an ordinal through
 * LocalizedOptions and emits a "getMap" socket request; setMapData takes the returned JSONObject
 * and triggers a rebuild. Content is built only when both a selected ordinal and map data exist,
 * and again each time the panel becomes visible. The layout is the map image, sized from the data
 * and scaled down on short screens, then a scrolling info box with the localized title, the
 * wrapped description and an optional scenario line. Every JSON field is read as element 0 of an
 * array.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.LocalizedOptions;
import org.json.JSONException;
import org.json.JSONObject;

public final class MapsPanel extends Table {
    
    private org.telrobex.client.ui.deployment.GameStage parentScreen;
    private Skin skin;
    private I18NBundle bundle;
    private Table content;
    /**
     * -1 means nothing is selected, and refreshContent builds nothing until selectMap changes it.
     */
    private int selectedMapType = -1;
    private JSONObject mapData;
    
    private float scale;
    
    public MapsPanel(org.telrobex.client.ui.deployment.GameStage stage) {
        
        skin = TelroBexGame.getInstance().getSkin();
        bundle = TelroBexGame.assets.bundle;
        
        parentScreen = stage;
                
        // Windows under 800 pixels tall draw the map at 80%, so a 400x300 map becomes 320x240.
        scale = Gdx.graphics.getHeight() < 800 ? 0.8f : 1;
        
        Table containerTable = new Table();
        
        content = new Table();
        ScrollPane container = new ScrollPane(content, skin, "no-bg");
        containerTable.add(container).colspan(2).padLeft(10).top().left().expand().fillX();
        add(containerTable).top().left().expand().fillX();
        
        refreshContent();
        
    }
    
    private void buildMapContent() {
        
        content.clear();
        
        try {
            
            Table gameMap = new Table();
            // The first "title" entry names the atlas sprite; createInfoTable uses the same string
            // as the bundle key for the name label.
            SpriteDrawable mapImage = new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite(mapData.getJSONArray("title").getString(0)));
            gameMap.background(mapImage);
            content.add(gameMap).width(mapData.getJSONArray("width").getInt(0) * scale).height(mapData.getJSONArray("height").getInt(0) * scale).padTop(10).top().left();
            
            // The empty label takes the leftover width, which keeps the map pinned to the left and
            // ends the row.
            content.add(new Label("", skin)).fillX().expandX().row();
            
            Table infoTable = createInfoTable();
            ScrollPane infoScroller = new ScrollPane(infoTable, skin, "default");
            // The info box matches the map's scaled width but has a fixed height of 130, so long
            // descriptions scroll inside it.
            content.add(infoScroller).width(mapData.getJSONArray("width").getInt(0) * scale).height(130).top().left().padTop(10).row();
            
        } catch (JSONException ex) {
            // A missing or mistyped field only logs, so content can stay partly built or empty.
            Gdx.app.log("MapsPanel setMapContent", "Error: " + ex.toString());
        }
        
    }
    
    private Table createInfoTable() {
        
        Table infoTable = new Table();
        
        try {
            
            Label mapNameLabel = new Label(bundle.get(mapData.getJSONArray("title").getString(0)), skin);
            infoTable.add(mapNameLabel).pad(10).top().left();
            
            infoTable.add(new Label("", skin)).fillX().expandX().row();
            
            String descriptionString = mapData.getJSONArray("description").getString(0);
            Label mapDescriptionLabel = new Label(descriptionString, skin, "small");
            mapDescriptionLabel.setWrap(true);
            mapDescriptionLabel.setFontScale(0.95f);
            // The width is cut by 10 to offset the left padding; a 400-wide map at scale 0.8 gives
            // 310.
            infoTable.add(mapDescriptionLabel).padLeft(10).width(mapData.getJSONArray("width").getInt(0) * scale - 10).top().left();
            
            infoTable.add(new Label("", skin)).fillX().expandX().row();
            
            if (mapData.getJSONArray("isScenario").getBoolean(0)) {
                // The player count string comes first, then the lowercased "player" bundle text,
                // then the "scenarioAvailable" text.
                Label scenarioLabel = new Label(mapData.getJSONArray("scenarioNumberPlayers").getString(0) + " " + bundle.get("player").toLowerCase() + " " + bundle.get("scenarioAvailable"), skin, "small");
                scenarioLabel.setFontScale(0.95f);
                infoTable.add(scenarioLabel).fillX().expandX().padLeft(10).padTop(10).row();
            }
            
            // The expanding filler takes the spare height so the rows above sit at the top.
            infoTable.add(new Label("", skin)).fillY().expandY();
            
        } catch (Exception ex) {
            // Any exception, such as a missing bundle key, stops adding rows, but the partly
            // filled table is still returned.
            Gdx.app.log("MapsPanel createInfoTable", "Error: " + ex.toString());
        }
        
        return infoTable;
        
    }
    
    // Builds the content only once a map is selected and its data has arrived.
    private void refreshContent() {
        
        if (selectedMapType == -1 || mapData == null) {
            return;
        }
        
        buildMapContent();
        
    }
    
    public final void selectMap(String mapName) {
        
        // The ordinal is stored before the request is sent, so the selection is already set when
        // map data comes back through setMapData.
        selectedMapType = LocalizedOptions.getInstance().mapOrdinal(mapName);
        
        JSONObject getMapMessage = new JSONObject();
        
        try {

            getMapMessage.put("map_type", selectedMapType);

            // Nothing is applied here; content changes only when setMapData is later called with
            // map data.
            TelroBexGame.getInstance().socket.emit("getMap", getMapMessage);
            
        } catch (Exception ex) {
            Gdx.app.log("selectMap", "Error: " + ex.toString());
        }
        
    }
    
    public final void setMapData(JSONObject data) {
    
        // Passing null clears the data, and refreshContent then returns without touching the
        // current content.
        mapData = data;
        refreshContent();
        
    }
    
    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            refreshContent();
        }
    }
    
}
