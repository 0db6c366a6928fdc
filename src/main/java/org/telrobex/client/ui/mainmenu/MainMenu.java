/*
 * Builds the main-menu tab of the sidebar: a heading over two buttons inside a scroll pane, one
 * whose listener fades the stage out and switches screen, and one that exits the application.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.components.MenuTable;
import org.telrobex.client.ui.deployment.GameStage;

public final class MainMenu extends Table {

    private Skin skin = TelroBexGame.getInstance().getSkin();
    private I18NBundle bundle = TelroBexGame.assets.bundle;
    /**
     * Package-private so ReturnToMenuListener and its runnable can reach the stage.
     */
    GameStage controller;

    public MainMenu(GameStage controller) {
        this.controller = controller;
        // No style name is given, so both buttons use the skin's default TextButton style.
        TextButton returnToMenuButton = new TextButton(bundle.get("returnToMainMenu"), skin);
        returnToMenuButton.addListener(new ReturnToMenuListener(this));
        TextButton quitButton = new TextButton(bundle.get("quitGame"), skin);
        quitButton.addListener(new QuitListener(this));
        Table t = new MenuTable();
        t.add(new Label(bundle.get("menu"), skin, "orange")).left();
        t.row();
        t.add(returnToMenuButton);
        t.row();
        t.add(quitButton);
        t.row();
        add(new ScrollPane(t, skin)).top().expand().fill();
    }
}
