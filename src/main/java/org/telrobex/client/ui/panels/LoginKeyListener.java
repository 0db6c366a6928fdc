/*
 * Lets Enter in the password field submit the login under the same rule as the login button: both
 * fields must be non-empty, or nothing is sent.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class LoginKeyListener extends InputListener {
    private LoginPanel panel;

    LoginKeyListener(final LoginPanel loginPanel) {
        super();

        this.panel = loginPanel;
    }

    @Override
    public final boolean keyUp(final InputEvent event,
            final int keycode) {
        if (keycode == Keys.ENTER) {
            if ((panel.usernameField.getText().length() > 0)
                    && (panel.passwordField.getText().length() > 0)) {
                panel.login(panel.usernameField.getText(), panel.passwordField.getText());
            }
        }

        // Returning false leaves the key event unhandled, so other listeners still receive it.
        return false;
    }
}
