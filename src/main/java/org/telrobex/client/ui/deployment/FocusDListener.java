package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class FocusDListener extends ChangeListener
{
    private DeploymentDialog owner;

    FocusDListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // The dialog is cleared first; keyboard focus moves to clearButton only after clearing.
        this.owner.clearAll();
        this.owner.setKeyboardFocus(this.owner.clearButton);
    }
}
