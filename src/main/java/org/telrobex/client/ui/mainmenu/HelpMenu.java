/*
 * Shows the help tab of the sidebar, a heading inside a scroll pane, and tells the GameStage to
 * show its help panel whenever the tab becomes visible.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.components.MenuTable;
import org.telrobex.client.ui.deployment.GameStage;

public final class HelpMenu extends Table {

    private Skin skin = TelroBexGame.getInstance().getSkin();
    private I18NBundle bundle = TelroBexGame.assets.bundle;
    private GameStage controller;

    public HelpMenu(GameStage controller) {
        this.controller = controller;
        Table t = new MenuTable();
        t.add(new Label(bundle.get("help"), skin, "orange")).left();
        t.row();
        add(new ScrollPane(t, skin)).top().expand().fill();
    }

    @Override
    public final void setVisible(boolean visible) {
        super.setVisible(visible);
        // Hiding does nothing beyond hiding the table; each showing calls the stage again.
        if (visible) {
            controller.showHelpPanel();
        }
    }
}
