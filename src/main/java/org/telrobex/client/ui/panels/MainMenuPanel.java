/*
 * Lays out the main menu as a row of icon buttons with localized captions underneath, and routes
 * each click to its own listener: login, play, leaderboard, the planet-icon button through
 * MapButtonListener, news and settings. Each entry is a Stack of a transparent highlight
 * ImageButton and a Table that draws the icon sprite. The listeners reach back into this panel for
 * menuStage, skin and bundle. When Settings.isSteamEnabled() is true, the login entry is left out
 * entirely.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.Settings;
import org.telrobex.client.ui.deployment.MainMenuStage;

/**
 * The panel that contains the main menu buttons.
 *
 */
public final class MainMenuPanel extends Table {

    /**
     * Package-private fields shared with the button listeners, which read them on each click.
     */
    MainMenuStage menuStage;

    Skin skin;

    I18NBundle bundle;

    public MainMenuPanel(final MainMenuStage menuStage) {
        this.menuStage = menuStage;
        this.skin = TelroBexGame.getInstance().getSkin();
        this.bundle = TelroBexGame.assets.bundle;

        // Buttons that display images.
        ImageButton loginButton = createMenuButton();
        loginButton.addListener(new LoginButtonListener(this));

        ImageButton playButton = createMenuButton();
        playButton.addListener(new PlayListener(this));

        ImageButton leaderboardButton = createMenuButton();
        leaderboardButton.addListener(new LeaderboardListener(this));

        ImageButton discordButton = createMenuButton();
        discordButton.addListener(new MapButtonListener(this));

        ImageButton newsButton = createMenuButton();
        newsButton.addListener(new NewsButtonListener(this));

        ImageButton settingsButton = createMenuButton();
        settingsButton.addListener(new SettingsButtonListener(this));

        Table loginButtonImage = new Table();
        Table playButtonImage = new Table();
        Table leaderboardButtonImage = new Table();
        Table discordButtonImage = new Table();
        Table newsButtonImage = new Table();
        Table settingsButtonImage = new Table();

        loginButtonImage.background(new SpriteDrawable(
                TelroBexGame.assets.getAtlas().createSprite("preferences-system-login")));
        playButtonImage.background(new SpriteDrawable(
                TelroBexGame.assets.getAtlas().createSprite("roll")));
        leaderboardButtonImage.background(new SpriteDrawable(
                TelroBexGame.assets.getAtlas().createSprite("trophy")));
        discordButtonImage.background(new SpriteDrawable(
                TelroBexGame.assets.getAtlas().createSprite("planet")));
        newsButtonImage.background(new SpriteDrawable(
                TelroBexGame.assets.getAtlas().createSprite("newspaper")));
        settingsButtonImage.background(new SpriteDrawable(
                TelroBexGame.assets.getAtlas().createSprite("applications-system")));

        // In each Stack the button is added first and the icon table second, so the icon draws on
        // top. A Table's default touchable setting is childrenOnly, so clicks on the icon pass
        // through to the button beneath it.
        Stack loginStack = new Stack(loginButton, loginButtonImage);
        Stack playStack = new Stack(playButton, playButtonImage);
        Stack leaderBoardStack = new Stack(leaderboardButton, leaderboardButtonImage);
        Stack discordStack = new Stack(discordButton, discordButtonImage);
        Stack newsStack = new Stack(newsButton, newsButtonImage);
        Stack settingsStack = new Stack(settingsButton, settingsButtonImage);

        Label loginLabel = new Label(bundle.get("login"), skin, "white");
        Label playLabel = new Label(bundle.get("play"), skin, "white");
        Label leaderboardLabel = new Label(bundle.get("leaderboard"), skin, "white");
        Label discordLabel = new Label(bundle.get("discord"), skin, "white");
        Label newsLabel = new Label(bundle.get("news"), skin, "white");
        Label settingsLabel = new Label(bundle.get("settings"), skin, "white");

        loginLabel.setAlignment(Align.center);
        playLabel.setAlignment(Align.center);
        leaderboardLabel.setAlignment(Align.center);
        discordLabel.setAlignment(Align.center);
        newsLabel.setAlignment(Align.center);
        settingsLabel.setAlignment(Align.center);

        Table buttonRow = new Table();
        // Every cell defaults to 60 units of spacing. Icons override spaceBottom to 0 and captions
        // override spaceTop to 10, so each caption sits close under its icon while the columns
        // stay 60 apart.
        buttonRow.defaults().center().space(60.0f);

        // The matching check on the caption row below keeps both rows at the same column count,
        // six normally and five when login is skipped. Changing one check without the other would
        // shift every caption by one column.
        if (!Settings.getInstance().isSteamEnabled()) {
            buttonRow.add(loginStack).spaceBottom(0.0f);
        }

        buttonRow.add(playStack).spaceBottom(0.0f);
        buttonRow.add(leaderBoardStack).spaceBottom(0.0f);
        buttonRow.add(discordStack).spaceBottom(0.0f);
        buttonRow.add(newsStack).spaceBottom(0.0f);
        buttonRow.add(settingsStack).spaceBottom(0.0f);
        buttonRow.row();

        if (!Settings.getInstance().isSteamEnabled()) {
            buttonRow.add(loginLabel).spaceTop(10).fillX();
        }

        buttonRow.add(playLabel).spaceTop(10).fillX();
        buttonRow.add(leaderboardLabel).spaceTop(10).fillX();
        buttonRow.add(discordLabel).spaceTop(10).fillX();
        buttonRow.add(newsLabel).spaceTop(10).fillX();
        buttonRow.add(settingsLabel).spaceTop(10).fillX();

        // The button row is centered and expands to fill the panel's free space.
        add(buttonRow).center().expand().fill();
    }

    /**
     * Every menu button uses the same highlight sprite as its image. The alpha of 0 makes the
     * button draw fully transparent, so only the icon above it shows while the button still takes
     * clicks.
     */
    private static ImageButton createMenuButton() {
        Sprite buttonbg = TelroBexGame.assets.getAtlas().createSprite("icon_highlight_medium");
        ImageButton button = new ImageButton(new SpriteDrawable(buttonbg));
        button.setColor(1f, 1f, 1f, 0f);

        return button;
    }

}
