/*
 * Leaves the login panel by sending the menu stage back to its home view when the cancel button
 * fires; no entered text is sent or saved.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class LoginCancelListener extends ChangeListener {
    private LoginPanel panel;

    LoginCancelListener(final LoginPanel loginPanel) {
        super();

        this.panel = loginPanel;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        panel.menuStage.showHome();
    }
}
