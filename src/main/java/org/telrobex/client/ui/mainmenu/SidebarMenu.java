/*
 * Builds the sidebar: four panels sharing one GameStage (games, maps, help and main menu) become
 * tabs in that order inside a scroll pane. A tiled shadow is drawn just past its right edge. The
 * games panel is kept so that reset can re-sync its highlight.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.components.TabButton;
import org.telrobex.client.ui.components.TabPanel;
import org.telrobex.client.ui.deployment.GameStage;

public final class SidebarMenu extends Table {

    private Skin skin = TelroBexGame.getInstance().getSkin();
    private GamesMenu gamesPanel;
    private TabPanel tabs;
    private TiledDrawable sidebarShadow;

    public SidebarMenu(GameStage controller, I18NBundle bundle) {
        gamesPanel = new GamesMenu(controller);
        MapsMenu mapsPanel = new MapsMenu(controller);
        HelpMenu helpPanel = new HelpMenu(controller);
        MainMenu menuPanel = new MainMenu(controller);
        tabs = new TabPanel();
        tabs.addTab(new TabButton(TelroBexGame.assets.getAtlas().createSprite("games"), skin), gamesPanel, bundle.get("games"));
        tabs.addTab(new TabButton(TelroBexGame.assets.getAtlas().createSprite("maps"), skin), mapsPanel, bundle.get("maps"));
        tabs.addTab(new TabButton(TelroBexGame.assets.getAtlas().createSprite("system-help-small"), skin), helpPanel, bundle.get("help"));
        tabs.addTab(new TabButton(TelroBexGame.assets.getAtlas().createSprite("home"), skin), menuPanel, bundle.get("mainMenu"));
        add(new ScrollPane(tabs, skin)).grow();
        // Sizes the table to its preferred size before the first layout.
        pack();
        setVisible(true);
        sidebarShadow = new TiledDrawable(TelroBexGame.assets.getAtlas().createSprite("sidebar_shadow"));
    }

    public final void reset(int tabIndex) {
        // Index 0 is the games tab, added first above.
        tabs.selectTab(0);
        // Re-derives the button highlight from the stage's current mode.
        gamesPanel.updateButtons();
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Resets the batch color, which children may have changed, so the shadow is drawn with
        // white at full alpha regardless of parentAlpha.
        batch.setColor(Color.WHITE);
        // The shadow starts at the right edge, spans the full height and keeps its region's own
        // width; for example, x 0 and width 300 place it at x 300.
        sidebarShadow.draw(batch, getX() + getWidth(), getY(), sidebarShadow.getRegion().getRegionWidth(), getHeight());
    }
}
