/*
 * Builds a scrollable panel with a localized title, a help text and a clickable community link,
 * plus a close button at the bottom right. The layout tree is made in createContent and wrapped in
 * a ScrollPane, and setVisible throws that tree away and builds a fresh one on every call.
 * DiscordLinkListener and DiscordCloseListener read the package-private menuStage and skin fields,
 * so those must be set before either listener can fire.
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
import org.telrobex.client.ui.deployment.MainMenuStage;

/**
 * A container which shows the user a link to the Discord server.
 */
public final class DiscordPanel extends Table {

    MainMenuStage menuStage;

    Skin skin = TelroBexGame.getInstance().getSkin();

    private I18NBundle bundle = TelroBexGame.assets.bundle;

    private Actor content;

    public DiscordPanel(final MainMenuStage menuStage) {
        this.menuStage = menuStage;
        this.content = new ScrollPane(createContent(), skin);
        add(content).top();
    }

    private Actor createContent() {
        Table table = new Table();

        table.top().pad(8);
        table.columnDefaults(0).padRight(10).padLeft(10);
        table.defaults().space(8);//General spacing

        Label.LabelStyle titleLightBlueStyle = skin.get("title-light-blue",
                Label.LabelStyle.class);

        Label title = new Label(bundle.get("discord"), titleLightBlueStyle);
        title.setWidth(100.0f);
        title.setAlignment(Align.center);
        table.add(title).colspan(2).top().pad(0).fillX();
        table.row();

        Table insideTable = new Table();

        Label discordLink = new Label("Grand Strategy Discord Server", skin);
        discordLink.setFontScale(0.95f);
        discordLink.setColor(skin.getColor("orange-dark"));
        discordLink.addListener(new DiscordLinkListener(this, discordLink));

        Label help = new Label(bundle.get("discordHelp"), skin);
        help.setFontScale(0.95f);

        // The help text sets the wrapper width: its width here is the size the label took from its
        // text when it was built, so a help text 300 wide gives a column 320 wide.
        insideTable.add(help).width(help.getWidth() + 20.0f).padBottom(20).padBottom(30).colspan(3).row();
        insideTable.add(discordLink).top().left();

        Label filler = new Label("", skin);
        // The empty filler expands to take the spare width, which pushes the link to the left
        // edge.
        insideTable.add(filler).expandX().fillX().top().left();

        table.add(insideTable).left().width(help.getWidth() + 20.0f).padTop(10).padBottom(10).row();
        table.row();
        table.add(createCloseRow()).bottom().right().colspan(2).space(0).pad(0);

        return table;
    }

    private Actor createCloseRow() {
        TextButton closeButton = new TextButton(bundle.get("close"), skin, "default");
        closeButton.addListener(new DiscordCloseListener(this));

        Table buttonTable = new Table();
        buttonTable.add(closeButton).padLeft(10).minWidth(0);

        buttonTable.pack();

        return buttonTable;
    }

    @Override
    public final void setVisible(final boolean visible) {
        super.setVisible(visible);

        // clear() removes the old ScrollPane so the rebuilt one is the only child; this happens on
        // hide as well as on show.
        clear();

        content = new ScrollPane(createContent(), skin);
        add(content).top();

    }

}
