package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DisableGFocusListener extends ChangeListener
{
    private DeploymentDialog owner;

    DisableGFocusListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // deployButton is disabled before sendPlan runs, so the plan is sent with it disabled; focus
        // moves last.
        this.owner.deployButton.setDisabled(true);
        this.owner.sendPlan();
        this.owner.setKeyboardFocus(this.owner.deployButton);
    }
}
