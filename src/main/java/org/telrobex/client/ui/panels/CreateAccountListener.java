/*
 * Makes a news label act as a link: hovering turns it orange, leaving restores orange-dark, and
 * pressing asks the menu stage to open the account dialog.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Create account listener.
 */
final class CreateAccountListener extends InputListener {
    private NewsPanel parent;

    private Label label;

    //Constructor.
    CreateAccountListener(NewsPanel parent, Label label) {
        this.parent = parent;
        this.label = label;
    }

    //Mouse enter.
    @Override
    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
        label.setColor(parent.skin.getColor("orange"));
    }

    //Mouse exit.
    @Override
    public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
        label.setColor(parent.skin.getColor("orange-dark"));
    }

    //Touch down.
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        //Open status dialog.
        parent.menuStage.showAccountDialog();
        // Returning false leaves the touch unclaimed, so no touchUp or drag events follow for this
        // pointer and other listeners may still handle the press.
        return false;
    }
}
