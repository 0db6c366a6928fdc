/*
 * Submits the login form when the login button fires. It passes the current username and password
 * to LoginPanel.login only when both are non-empty; with an empty field the click does nothing and
 * no error is shown.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class LoginSubmitListener extends ChangeListener {
    private LoginPanel panel;

    LoginSubmitListener(final LoginPanel loginPanel) {
        super();

        this.panel = loginPanel;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        if ((this.panel.usernameField.getText().length() > 0)
                && (this.panel.passwordField.getText().length() > 0)) {
            this.panel.login(this.panel.usernameField.getText(), this.panel.passwordField.getText());
        }
    }
}
