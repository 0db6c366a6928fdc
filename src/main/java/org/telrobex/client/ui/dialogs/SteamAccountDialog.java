package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.ui.deployment.MainMenuStage;

/**
 * Account creation form for a Steam login. It asks only for a username, and SteamCreateListener
 * reads the Steam ID from the game instance. Fields are package-private so that listener can read
 * them.
 */
public final class SteamAccountDialog extends Dialog {

    private Skin skin;
    I18NBundle bundle;

    /**
     * The username field
     */
    TextField usernameField;

    /**
     * The create account button. For submitting account info.
     */
    TextButton createButton;

    Label statusLabel = null;

    private MainMenuStage stage;

    /**
     * The Steam account creation dialog constructor
     *
     * @param stage  the main menu stage
     * @param title  the title
     * @param skin   the skin
     * @param bundle the bundle for the selected locale
     */
    public SteamAccountDialog(final MainMenuStage stage, String title, Skin skin, I18NBundle bundle) {
        super(title, skin);

        this.stage = stage;
        this.skin = skin;
        this.bundle = bundle;

        Table contentTable = getContentTable();

        Table dialogTable = new Table();

        usernameField = new TextField("", this.skin);
        // Same 20-character cap as AccountDialog2. SteamCreateListener adds the 3-character
        // minimum.
        usernameField.setMaxLength(20);

        // TODO extract all string literals
        dialogTable.add(new Label(bundle.get("createAccount"), skin, "orange")).left().padBottom(20);
        dialogTable.row();
        dialogTable.add(new Label(bundle.get("welcomeToTelroBex"), skin)).left().padBottom(20);
        dialogTable.row();
        dialogTable.add(new Label(bundle.get("createUserName"), skin)).left().padBottom(20).colspan(2);
        dialogTable.row();
        dialogTable.add(new Label(bundle.get("username"), skin)).left();
        dialogTable.add(usernameField).width(250).fillX().right();
        dialogTable.row();

        // A label for displaying errors
        statusLabel = new Label("", skin, "small");
        statusLabel.setVisible(false);
        statusLabel.setColor(Color.RED);
        // Fixed at 300, wider than the 250 input, so error text has room to lay out across both
        // columns.
        dialogTable.add(statusLabel).width(300).colspan(2).left().padBottom(12).padTop(10);
        dialogTable.row();


        createButton = new TextButton(bundle.get("create"), skin, "default");
        createButton.addListener(new SteamCreateListener(this));

        Table autoPaddedTable = new Table();
        // minWidth 0 leaves the only button at its preferred width.
        autoPaddedTable.add(createButton).padLeft(10).minWidth(0);
        autoPaddedTable.pack();

        dialogTable.add(autoPaddedTable).bottom().right().colspan(2).space(0).pad(0).row();

        contentTable.add(dialogTable).pad(20f);
    }

    /**
     * Get the username input from the player
     *
     * @return the username the player entered
     */
    public String getUsername() {
        return usernameField.getText();
    }

    /**
     * Shows the localized text for messageKey and re-enables create so the player can retry.
     */
    public void showError(String messageKey) {
        statusLabel.setVisible(true);
        statusLabel.setText(bundle.get(messageKey));
        createButton.setDisabled(false);
    }


    /**
     * Runs on every opening. It clears the last message and re-enables create. The label's
     * visibility stays as it was.
     */
    @Override
    public Dialog show(Stage stage) {
        super.show(stage);
        statusLabel.setText("");
        createButton.setDisabled(false);
        return this;
    }
}
