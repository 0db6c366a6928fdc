/*
 * Makes a label act like a link. The pointer entering brightens it to the skin's orange, leaving
 * restores orange-dark, and pressing opens the rules page through Gdx.net.openURI. Colours are
 * fetched from the owning dialog's skin on each event.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.telrobex.client.model.Settings;

final class RulesLinkListener extends InputListener {

    private AccountDialog2 dialog;
    private Label label;

    RulesLinkListener(AccountDialog2 dialog, Label label) {
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public final void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {

        label.setColor(dialog.skin.getColor("orange"));
    }

    @Override
    public final void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        label.setColor(dialog.skin.getColor("orange-dark"));
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        Settings.getInstance();
        Gdx.net.openURI("http://www.game-studio.example/rules.html");
        // Returning false means this listener does not claim the touch, so it receives no touchUp
        // or drag for it.
        return false;
    }
}
