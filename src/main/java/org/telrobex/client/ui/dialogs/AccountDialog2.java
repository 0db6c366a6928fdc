/*
 * Builds the account-creation form: email, username, password and confirmation fields, a
 * hover-coloured rules link, a terms checkbox, a hidden red status label and Create/Cancel
 * buttons, laid out in a two-column table inside the dialog's content table. The fields are
 * package-private so CreateAccountListener2 can read and validate them, CancelDialogListener2 can
 * re-enable the create button, and RulesLinkListener can fetch colours from the skin. The create
 * listener disables the create button once a request is sent. Both show and showError re-enable
 * it, so an error reported through showError lets the player try again.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.telrobex.client.ui.deployment.MainMenuStage;

public final class AccountDialog2 extends Dialog {

    /**
     * Kept on the dialog so RulesLinkListener can look up the orange and orange-dark colours on
     * each hover event.
     */
    Skin skin;
    I18NBundle bundle;
    /**
     * Compiled once here. CreateAccountListener2 builds a fresh matcher from it on each valid
     * click and stores it in emailMatcher.
     */
    Pattern emailPattern;
    Matcher emailMatcher;

    /** The username field */
    TextField usernameField;

    /** The password field. */
    TextField passwordField;

    /** The password confirmation field. For re-entering the password. */
    TextField confirmPasswordField;

    /** The rules and terms checkbox confirmation */
    CheckBox termsCheckbox;

    /** The create account button. For submitting account info. */
    TextButton createButton;

    /** Email address field */
    TextField emailField;

    /**
     * Shared with CreateAccountListener2, which clears it, sets a message and reveals it. It stays
     * hidden until a check fails or showError is called.
     */
    Label statusLabel = null;

    private MainMenuStage stage;

    /**
     * The account creation dialog constructor
     *
     * @param stage  the main menu stage
     * @param title  the title
     * @param skin   the skin
     * @param bundle the bundle for the selected locale
     */
    public AccountDialog2(final MainMenuStage stage, String title, Skin skin, I18NBundle bundle) {
        super(title, skin);

        this.stage = stage;
        this.skin = skin;
        this.bundle = bundle;

        emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");

        Table contentTable = getContentTable();

        Table dialogTable = new Table();

        emailField = new TextField("", this.skin);
        // These caps pair with the minimums in CreateAccountListener2. The username must be 3 to
        // 20 characters and the password 5 to 16.
        emailField.setMaxLength(66);

        usernameField = new TextField("", this.skin);
        usernameField.setMaxLength(20);
        passwordField = new TextField("", this.skin);
        passwordField.setMaxLength(16);
        // Masks typed characters with '*'. The confirmation field below is configured the same
        // way.
        passwordField.setPasswordCharacter('*');
        passwordField.setPasswordMode(true);

        confirmPasswordField = new TextField("", this.skin);
        confirmPasswordField.setMaxLength(16);
        confirmPasswordField.setPasswordCharacter('*');
        confirmPasswordField.setPasswordMode(true);

        // Pads the label column so the input column sits 50 units to its right.
        dialogTable.columnDefaults(0).padRight(50f);

        // TODO extract all string literals
        dialogTable.add(new Label(bundle.get("createAccount"), skin, "orange")).left().padBottom(20);
        dialogTable.row();

        dialogTable.add(new Label(bundle.get("email"), skin)).left();
        dialogTable.add(emailField).width(300).fillX().right();
        dialogTable.row();

        dialogTable.add(new Label(bundle.get("username"), skin)).left();
        dialogTable.add(usernameField).width(300).fillX().right();
        dialogTable.row();

        dialogTable.add(new Label(bundle.get("password"), skin)).left();
        dialogTable.add(passwordField).width(300).fillX().right();
        dialogTable.row();

        dialogTable.add(new Label(bundle.get("passwordConfirm"), skin)).left();
        dialogTable.add(confirmPasswordField).width(300).fillX().right();
        dialogTable.row();

        // The empty label fills the label column so the rules link lines up under the input
        // fields.
        dialogTable.add(new Label("", skin)).left();
        Label rulesLink = new Label(bundle.get("rulesAndTerms"), skin, "small-orange");
        rulesLink.setColor(skin.getColor("orange-dark"));
        // The link starts in orange-dark, matching the colour RulesLinkListener restores when the
        // pointer leaves.
        rulesLink.addListener(new RulesLinkListener(this, rulesLink));
        dialogTable.add(rulesLink).width(300).padTop(10).padBottom(10).fillX().right();
        dialogTable.row();

        dialogTable.add(new Label(bundle.get("confirmTerms"), skin)).left();

        // A nested table holding the checkbox and an empty spacer label.
        Table checkboxTable = new Table();
        termsCheckbox = new CheckBox("", skin);
        checkboxTable.add(termsCheckbox).padLeft(20);
        // The empty spacer takes the remaining width so the checkbox stays at the left of its
        // cell.
        checkboxTable.add(new Label("", skin)).width(300).fillX().right();

        dialogTable.add(checkboxTable).width(300).fillX().left();
        dialogTable.row();

        // A label for displaying errors
        statusLabel = new Label("", skin, "small");
        statusLabel.setVisible(false);
        statusLabel.setColor(Color.RED);
        // Spans both columns so long error messages are not squeezed into the label column.
        dialogTable.add(statusLabel).colspan(2).left().padBottom(12).padTop(10);
        dialogTable.row();


        createButton = new TextButton(bundle.get("create"), skin, "default");
        // Receives the dialog so it can read every field and the status label directly.
        createButton.addListener(new CreateAccountListener2(this));
        TextButton cancelButton = new TextButton(bundle.get("cancel"), skin, "default");
        // The same dialog is passed twice: once to reach createButton and once as the dialog to
        // hide.
        cancelButton.addListener(new CancelDialogListener2(this, this));

        // Together with the next line, this sets minWidth to the larger preferred width so both
        // buttons are the same width. With create 80 and cancel 100, this line gives 100 and the
        // next line keeps it. With equal widths of 90 and 90, both lines give 0, which changes
        // nothing because the buttons already match.
        float minWidth = cancelButton.getPrefWidth() > createButton.getPrefWidth() ? cancelButton.getPrefWidth() : 0;
        minWidth = createButton.getPrefWidth() > cancelButton.getPrefWidth() ? createButton.getPrefWidth() : minWidth;

        Table autoPaddedTable = new Table();
        autoPaddedTable.add(createButton).padLeft(10).minWidth(minWidth);
        autoPaddedTable.add(cancelButton).padLeft(10).minWidth(minWidth);
        // Sizes the button table to its two buttons before it is placed in the spanning bottom
        // row.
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
        // Returns the raw, untrimmed text. Trimming happens only when the request is built.
        return usernameField.getText();
    }

    /**
     * Get the password input from the player
     *
     * @return the password the player entered
     */
    public String getPassword() {
        // Returns the raw password as typed, untrimmed and unencoded.
        return passwordField.getText();
    }


     @Override
     public Dialog show(Stage stage) {
         super.show(stage);
         // Each time the dialog is opened, this clears the old message and lifts the disabled
         // state left by a previous submission.
         statusLabel.setText("");
         createButton.setDisabled(false);
         return this;
     }

    /**
     * Takes a bundle key rather than display text. It reveals the label and re-enables create so
     * the player can correct the input and resubmit.
     */
    public void showError(String messageKey) {
        statusLabel.setVisible(true);
        statusLabel.setText(bundle.get(messageKey));
        createButton.setDisabled(false);
    }
}
