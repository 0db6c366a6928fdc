/*
 * Gives the community link label hover feedback and opens an external address in the system
 * browser when the label is pressed. The label is colored through the owning panel's skin, so the
 * panel must be built before any pointer reaches the label.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.telrobex.client.model.Settings;

final class DiscordLinkListener extends InputListener {
    private DiscordPanel panel;

    private Label label;

    DiscordLinkListener(final DiscordPanel owner, final Label webLink) {
        super();

        this.panel = owner;
        this.label = webLink;
    }

    @Override
    public final void enter(final InputEvent event, final float x,
            final float y, final int pointer, final Actor fromActor) {
        label.setColor(panel.skin.getColor("orange"));
    }

    @Override
    public final void exit(final InputEvent event, final float x, final float y,
            final int pointer, final Actor toActor) {
        // Restores the dark shade the panel gives the label when it builds it, so moving the
        // pointer away undoes the hover color.
        label.setColor(panel.skin.getColor("orange-dark"));

    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x,
            final float y, final int pointer, final int button) {
        Settings.getInstance();
        Gdx.net.openURI("https://discord.gg/example");
        // Returning false leaves the press unhandled, so this listener gets no touchUp or drag
        // events for it.
        return false;
    }
}
