/*
 * Validates the username typed into SteamAccountDialog and, if it passes, emits a
 * createSteamAccount request with the trimmed username and the game instance's steamId. It applies
 * the same username rules as CreateAccountListener2: non-empty, letters and digits only, and at
 * least 3 characters.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class SteamCreateListener extends ChangeListener {

    private SteamAccountDialog dialog;

    SteamCreateListener(SteamAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {

        // Clears the previous message so only the current click's result can show.
        dialog.statusLabel.setText("");
        dialog.statusLabel.setVisible(false);

        // Validate the username, then make the API request to create the account.
        if ( dialog.usernameField.getText().length() > 0 ) {
            // This is reached only with a non-empty username; an empty field makes the click do
            // nothing.
            boolean isAlphaNumeric = true;
            for (char c : dialog.usernameField.getText().toCharArray()) {
                if (!Character.isLetterOrDigit(c)) {
                    isAlphaNumeric = false;
                    break;
                }
            }
            if (!isAlphaNumeric) {
                dialog.statusLabel.setText(dialog.bundle.get("usernameAlpha"));
            } else if (dialog.usernameField.getText().length() >= 3) {
                // Disabled until the dialog's show or showError re-enables it, blocking duplicate
                // requests.
                dialog.createButton.setDisabled(true);

                JSONObject request = new JSONObject();
                try {
                    request.put("username", dialog.usernameField.getText().trim());
                    // String.valueOf sends the steamId as text in the JSON request.
                    request.put("steamID", String.valueOf( TelroBexGame.getInstance().steamId ));

                    if (TelroBexGame.getInstance().socket.connected()) {
                        TelroBexGame.getInstance().socket.emit("createSteamAccount", request);
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
                // Returning here keeps the status label hidden after a request is sent.
                return;

            } else {
                dialog.statusLabel.setText("Username must contain at least " + Integer.valueOf(3).toString() + " characters.");
            }
            // Reveals whichever message the failing branch above set.
            dialog.statusLabel.setVisible(true);

        }
    }
}
