/*
 * Builds the login form, with username and password fields, a hidden error line and login and
 * cancel buttons, and sends credentials over the game socket. The fields start from the user
 * session and are refilled from it each time the panel is shown. Submitting through
 * LoginSubmitListener or pressing Enter in the password field calls login. Cancel goes home, and
 * showError reveals the error line with a localized message.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.MainMenuStage;
import org.json.JSONObject;

/**
 * A dialog which lets users log in to their accounts.
 */
public final class LoginPanel extends Table {

    MainMenuStage menuStage;

    private Skin skin = TelroBexGame.getInstance().getSkin();

    private I18NBundle bundle = TelroBexGame.assets.bundle;

    private Label errorLabel = null;

    /**
     * Package-private so the submit and key listeners can read the typed text.
     */
    TextField usernameField;
    TextField passwordField;

    public LoginPanel(final MainMenuStage menuStage) {
        this.menuStage = menuStage;
        Table table = new Table();

        table.top().pad(8);
        table.columnDefaults(0).padRight(60);
        table.defaults().space(8);//General spacing

        Label title = new Label(bundle.get("login"), skin);
        title.setAlignment(Align.center);
        table.add(title).colspan(2).top().expandX().fillX().pad(0).padBottom(15);
        table.row();

        table.add(new Label(bundle.get("username") + " ", skin));

        String username = TelroBexGame.getInstance().getUserSession().getUsername();
        this.usernameField = new TextField(username, skin);
        // Input caps: usernames can be up to 20 characters and passwords up to 16.
        usernameField.setMaxLength(20);
        table.add(usernameField).width(205).row();

        Label passwordLabel = new Label(bundle.get("password") + " ", skin);
        table.add(passwordLabel);

        String password = TelroBexGame.getInstance().getUserSession().getPassword();
        this.passwordField = new TextField(password, skin);
        passwordField.setMaxLength(16);
        passwordField.setPasswordCharacter('*');
        passwordField.setPasswordMode(true);
        table.add(passwordField).width(205).row();
        passwordField.addListener(new LoginKeyListener(this));

        // Stays hidden until showError is called; setVisible hides it again each time the panel is
        // shown or hidden.
        errorLabel = new Label(bundle.get("invalidLogin"), skin, "small");
        errorLabel.setVisible(false);
        errorLabel.setColor(Color.RED);
        table.add(errorLabel).colspan(2).left().padBottom(12).width(150);
        table.row();

        // Create the login and cancel buttons.
        TextButton loginButton = new TextButton(bundle.get("login"), skin, "default");
        loginButton.addListener(new LoginSubmitListener(this));
        TextButton cancelButton = new TextButton(bundle.get("cancel"), skin, "default");
        cancelButton.addListener(new LoginCancelListener(this));

        // Both buttons get the wider one's preferred width as a minimum, so a Login button 60 wide
        // and a Cancel button 80 wide both render 80 wide. If the widths are equal, buttonSize
        // stays 0 and no minimum is needed.
        float buttonSize = 0;

        if (cancelButton.getPrefWidth() > loginButton.getPrefWidth()) {
            buttonSize = cancelButton.getPrefWidth();
        }

        if (loginButton.getPrefWidth() > cancelButton.getPrefWidth()) {
            buttonSize = loginButton.getPrefWidth();
        }

        Table buttonTable = new Table();
        buttonTable.add(loginButton).padLeft(10).minWidth(buttonSize);
        buttonTable.add(cancelButton).padLeft(10).minWidth(buttonSize);
        buttonTable.pack();

        table.add(buttonTable).bottom().right().colspan(2).space(0).pad(0).row();

        add(new ScrollPane(table, skin)).top();

        // Sets the fields again from the session; the constructors above were already given the
        // same values.
        loadCredentials();
    }

    private void loadCredentials() {
        final String username = TelroBexGame.getInstance().getUserSession().getUsername();
        this.usernameField.setText(username);

        final String password = TelroBexGame.getInstance().getUserSession().getPassword();
        this.passwordField.setText(password);
    }

    /**
     * Sends the credentials to the server and remembers them when connected.
     */
    void login(final String username, final String password) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("username", username);
            obj.put("password", Base64Coder.encodeString(password));
            obj.put("version", "0.9.63");

            // The session stores the credentials only when the socket reports a connection, and
            // only after the authenticate message is emitted; when disconnected, nothing is sent
            // or saved. The password is Base64-encoded in the message but stored as typed.
            if (TelroBexGame.getInstance().socket.connected()) {
                TelroBexGame.getInstance().socket.emit("authenticate", obj);
                TelroBexGame.getInstance().getUserSession().setUsername(username);
                TelroBexGame.getInstance().getUserSession().setPassword(password);
            }

        } catch (Exception ex) {
            // Any failure while building or sending the message is printed to standard output and
            // otherwise ignored.
            System.out.println(ex);
        }
    }

    /**
     * errorMessage is a bundle key, not display text; the label shows its localized value.
     */
    public final void showError(final String errorMessage) {
        errorLabel.setVisible(true);
        errorLabel.setText(bundle.get(errorMessage));
    }

    @Override
    public final void setVisible(final boolean visible) {
        super.setVisible(visible);

        errorLabel.setVisible(false);

        if (visible) {
            loadCredentials();
        }
    }
}
