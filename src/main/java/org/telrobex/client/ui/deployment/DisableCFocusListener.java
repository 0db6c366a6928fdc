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
        // autoDeployButton is disabled before planAutomatically runs, so the plan is made with it
        // disabled; focus moves last.
        this.owner.autoDeployButton.setDisabled(true);
        this.owner.planAutomatically();
        this.owner.setKeyboardFocus(this.owner.autoDeployButton);
    }
}
