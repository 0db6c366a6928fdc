/*
 * Builds the games tab of the sidebar: a heading, six buttons that each pick a view, a filler row
 * and a chat button pinned to the bottom, all inside a scroll pane. One button at a time wears the
 * emphasis-colored style to mark the current view. Each button's listener resets every style
 * through resetStyles, highlights its own button, sets chat visibility and calls the shared
 * GameStage. updateButtons instead derives the highlight from the stage's mode.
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

public final class GamesMenu extends Table {

    /**
     * Package-private, like the buttons and controller, so the listeners in this package can reach
     * them.
     */
    Skin skin = TelroBexGame.getInstance().getSkin();
    private I18NBundle bundle = TelroBexGame.assets.bundle;

    GameStage controller;
    TextButton myGamesButton;
    TextButton joinGameButton;
    TextButton searchButton;
    TextButton campaignsButton;
    TextButton topGamesButton;
    TextButton createGameButton;
    TextButton chatButton;

    public GamesMenu(GameStage controller) {
        this.controller = controller;
        Table t = new MenuTable();
        t.add(new Label(bundle.get("games"), skin, "orange")).left();
        t.row();
        // Starts emphasized, so My Games reads as the selected view before any click.
        myGamesButton = new TextButton(bundle.get("myGames"), skin, "emphasis-colored");
        myGamesButton.addListener(new MyGamesListener(this));
        t.add(myGamesButton).left().row();
        joinGameButton = new TextButton(bundle.get("joinAGame"), skin, "default");
        joinGameButton.addListener(new JoinGameListener(this));
        t.add(joinGameButton).left().row();
        searchButton = new TextButton(bundle.get("search"), skin, "default");
        searchButton.addListener(new SearchListener(this));
        t.add(searchButton).left().row();
        campaignsButton = new TextButton(bundle.get("campaigns"), skin, "default");
        campaignsButton.addListener(new CampaignsListener(this));
        t.add(campaignsButton).left().row();
        topGamesButton = new TextButton(bundle.get("topGames"), skin, "default");
        topGamesButton.addListener(new TopGamesListener(this));
        t.add(topGamesButton).left().row();
        createGameButton = new TextButton(bundle.get("createAGame"), skin, "default");
        createGameButton.addListener(new CreateGameListener(this));
        t.add(createGameButton).left().row();
        // Empty label that grows to take the spare height, pushing the chat button to the bottom
        // of the column.
        t.add(new Label("", skin)).fillY().expandY().row();
        chatButton = new TextButton(bundle.get("chat"), skin, "default");
        // Stays hidden until join-game is chosen.
        chatButton.setVisible(false);
        chatButton.addListener(new ChatListener(this));
        t.add(chatButton).bottom().left().row();
        add(new ScrollPane(t, skin)).top().expand().fill();
    }

    /**
     * Puts every button, chat included, back to the default style; callers then highlight one
     * button.
     */
    final void resetStyles() {
        myGamesButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
        joinGameButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
        searchButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
        campaignsButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
        topGamesButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
        createGameButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
        chatButton.setStyle(skin.get("default", TextButton.TextButtonStyle.class));
    }

    /**
     * Matches the highlight to controller.mode. In any mode other than HOME, SEARCH or TOP_GAMES, all
     * buttons stay default and chat visibility is left as it was.
     */
    public final void updateButtons() {
        // Clears earlier highlights so at most one button is emphasized after the mode checks.
        resetStyles();
        if (controller.mode == GameStage.Mode.HOME) {
            myGamesButton.setStyle(skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
            chatButton.setVisible(false);
        } else if (controller.mode == GameStage.Mode.SEARCH) {
            searchButton.setStyle(skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
            chatButton.setVisible(false);
        } else if (controller.mode == GameStage.Mode.TOP_GAMES) {
            topGamesButton.setStyle(skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
            chatButton.setVisible(false);
        }
    }

    @Override
    public final void setVisible(boolean visible) {
        // Hiding only hides the table; showing also has the stage restore its previous mode and
        // then show its current panel.
        super.setVisible(visible);
        if (visible) {
            controller.restorePreviousMode();
            controller.showCurrentPanel();
        }
    }
}
