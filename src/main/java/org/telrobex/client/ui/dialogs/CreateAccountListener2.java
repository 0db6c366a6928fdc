/*
 * Validates the account dialog when Create is pressed and, if every check passes, emits a
 * createAccount request over the game's socket. The checks run in a fixed order: username
 * characters, username length, terms checkbox, password length, password match, then email format.
 * Only the first failure is shown. A sent request returns early, leaving the button disabled and
 * the label hidden until the dialog's show or showError runs.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Base64Coder;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class CreateAccountListener2 extends ChangeListener {

    private AccountDialog2 dialog;

    CreateAccountListener2(AccountDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {

        // Clears any earlier message first so a stale error never lingers after a new click.
        dialog.statusLabel.setText("");
        dialog.statusLabel.setVisible(false);

        // Validate the input, then make the API request to create the account.
        if (dialog.emailField.getText().length() > 0 && dialog.usernameField.getText().length() > 0 && dialog.passwordField.getText().length() > 0) {

            // This is reached only when email, username and password are all non-empty; otherwise
            // the click does nothing and the label stays hidden. Character.isLetterOrDigit accepts
            // any Unicode letter or digit, so "abc_1" fails on the underscore while accented
            // letters pass.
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
                // At this point the username is alphanumeric and at least 3 characters long.
                if (!dialog.termsCheckbox.isChecked()) {
                    dialog.statusLabel.setText(dialog.bundle.get("mustConfirm"));
                } else if (dialog.passwordField.getText().length() >= 5) {

                    // Show an error if passwords don't match
                    if (!dialog.passwordField.getText().equals(dialog.confirmPasswordField.getText())) {
                        // The comparison is exact, so differing case or trailing spaces count as a
                        // mismatch.
                        dialog.statusLabel.setText(dialog.bundle.get("passwordsMatch"));
                    } else {

                        // Show an error if the email pattern does not match
                        dialog.emailMatcher = dialog.emailPattern.matcher(dialog.emailField.getText());
                        // matches() tests the whole text against the pattern, not just a
                        // substring.
                        if (dialog.emailMatcher.matches()) {

                            // Disabling the button before sending blocks a second request while
                            // the first awaits a reply.
                            dialog.createButton.setDisabled(true);

                            JSONObject request = new JSONObject();
                            try {
                                request.put("username", dialog.usernameField.getText().trim());
                                // The length and match checks ran on the untrimmed password, so
                                // surrounding spaces count toward the minimum of 5 but are
                                // stripped before Base64 encoding.
                                request.put("password", Base64Coder.encodeString(dialog.passwordField.getText().trim()));
                                request.put("email", dialog.emailField.getText().trim());

                                // If the socket is disconnected, nothing is sent, and the button
                                // stays disabled until show or showError.
                                if (TelroBexGame.getInstance().socket.connected()) {
                                    TelroBexGame.getInstance().socket.emit("createAccount", request);
                                }
                            } catch (Exception e) {
                                // Failures while building or emitting the request are only
                                // printed, never shown to the player.
                                System.out.println(e);
                            }
                            // Returning here skips the reveal below, so a successful send shows no
                            // status text.
                            return;

                        } else {
                            dialog.statusLabel.setText(dialog.bundle.get("invalidEmail"));
                        }
                    }
                } else {
                    // Unlike the other messages, this one is built in English in code rather than
                    // read from the bundle.
                    dialog.statusLabel.setText("Password must contain at least " + Integer.valueOf(5).toString() + " characters.");
                }
            } else {
                dialog.statusLabel.setText("Username must contain at least " + Integer.valueOf(3).toString() + " characters.");
            }

            // Every failing branch falls through to here to reveal the message it set.
            dialog.statusLabel.setVisible(true);

        }
    }
}
