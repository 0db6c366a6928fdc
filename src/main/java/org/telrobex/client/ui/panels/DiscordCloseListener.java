/*
 * Handles the DiscordPanel close button: on any change event from it, the owner's menu stage is
 * told to show its home view, which leaves this panel.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DiscordCloseListener extends ChangeListener {
    private DiscordPanel panel;

    DiscordCloseListener(final DiscordPanel owner) {
        super();

        this.panel = owner;
    }

    @Override
    public final void changed(final ChangeEvent event, final Actor actor) {
        panel.menuStage.showHome();
    }
}
