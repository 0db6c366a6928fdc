package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DisableCFocusListener extends ChangeListener
{
    private DeploymentDialog owner;

    DisableCFocusListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // buttonC is disabled before fillDefaults runs, so the defaults are filled with it
        // disabled; focus moves last.
        this.owner.buttonC.setDisabled(true);
        this.owner.fillDefaults();
        this.owner.setKeyboardFocus(this.owner.buttonC);
    }
}
