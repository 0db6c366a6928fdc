/*
 * Builds the main menu's news view: a scrollable table of localized text lines, two link labels
 * and a close button. createNewsTable builds the content, and every setVisible call builds it
 * again, so the latest reported build and whether the account link appears are read afresh each
 * time. The link labels and the close button get listeners from this package that reach back
 * through the package-visible skin and menuStage fields.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.Settings;
import org.telrobex.client.ui.deployment.MainMenuStage;

/**
 * News panel.
 */
public final class NewsPanel extends Table {
    /**
     * Package-visible so the link listeners can look up hover colours; bundle is captured once at
     * construction, so rebuilds keep using that same bundle object.
     */
    Skin skin = TelroBexGame.getInstance().getSkin();
    private I18NBundle bundle = TelroBexGame.assets.bundle;

    MainMenuStage menuStage;
    private Actor content;

    //Constructor.
    public NewsPanel(MainMenuStage menuStage) {
        this.menuStage = menuStage;

        //Create news container.
        content = new ScrollPane(createNewsTable(), skin);
        add(content).top();
    }

    /**
     * Creates news table.
     */
    private Actor createNewsTable() {
        //Create news table.
        Table table = new Table();
        table.top().pad(8);
        // Column 0 holds every text row with 10 pixels of padding on each side, while the title
        // and close button span two columns.
        table.columnDefaults(0).padRight(10).padLeft(10);
        table.defaults().space(8);

        //Create title.
        Label title = new Label(bundle.get("news"), skin, "title-light-blue");
        title.setWidth(100);
        title.setAlignment(Align.center);
        table.add(title).colspan(2).top().pad(0).fillX();
        table.row();

        //Create download link.
        Table downloadLinkContainer = new Table();
        Label downloadLink = new Label("Game Studio Web Site", skin);
        downloadLink.setColor(skin.getColor("orange-dark"));
        downloadLink.addListener(new WebsiteLinkListener(this, downloadLink));
        // The intro line spans all three cells, and the trailing period expands to take the spare
        // width so the link sits directly after the contact text.
        downloadLinkContainer.add(new Label(bundle.get("downloadBuild"), skin)).colspan(3).row();
        downloadLinkContainer.add(new Label(bundle.get("contactDevelopers") + " ", skin)).top().left();
        downloadLinkContainer.add(downloadLink).top().left();
        downloadLinkContainer.add(new Label(".", skin)).expandX().fillX().top().left();

        //Create news.
        table.add(new Label(bundle.get("welcomeToTelroBex"), skin)).left().padTop(10).row();
        // The installed build is a literal in the text, while the latest build is read from the
        // game instance at build time.
        table.add(new Label(bundle.get("installedBuild") + " 0.9.63\n" + bundle.get("latestBuild") + " " + TelroBexGame.getInstance().latestVersion, skin)).left().padTop(10).row();

        //Create account link.
        if (!Settings.getInstance().isSteamEnabled()) {
            Table createAccountContainer = new Table();
            Label createAccountLabel = new Label(bundle.get("here").toLowerCase(), skin);
            createAccountLabel.setColor(skin.getColor("orange-dark"));
            createAccountLabel.addListener(new CreateAccountListener(this, createAccountLabel));
            createAccountContainer.add(new Label(bundle.get("toCreate") + " ", skin));
            createAccountContainer.add(createAccountLabel);
            createAccountContainer.add(new Label(".", skin));
            table.add(createAccountContainer).left().padTop(10).row();
        }

        table.add(new Label(bundle.get("translations"), skin)).left().padTop(10).row();
        table.add(new Label(bundle.get("foundBug") + " support@gamestudio.example", skin)).left().padTop(10).row();
        table.add(downloadLinkContainer).left().padTop(10).padBottom(10).row();

        //Create row.
        table.row();

        //Create close button.
        Actor closeButton = createCloseButton();
        table.add(closeButton).bottom().right().colspan(2).space(0).pad(0);

        return table;
    }

    /**
     * Creates close button.
     */
    private Actor createCloseButton() {
        TextButton button = new TextButton(bundle.get("close"), skin, "default");
        button.addListener(new CloseListener(this));

        //Return button.
        Table container = new Table();
        container.add(button).padLeft(10).minWidth(0);
        // Packing sizes the wrapper to the button's preferred size plus its padding.
        container.pack();

        return container;
    }

    /**
     * Sets visible.
     */
    @Override
    public void setVisible(boolean value) {
        super.setVisible(value);

        //Recreate news table.
        clear();
        content = new ScrollPane(createNewsTable(), skin);
        add(content).top();
    }
}
