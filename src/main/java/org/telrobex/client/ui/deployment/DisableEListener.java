package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DisableEListener extends ChangeListener
{
    private DeploymentDialog owner;

    DisableEListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // endAttackButton is disabled before the dialog call runs, so it is already inactive during that
        // call.
        this.owner.endAttackButton.setDisabled(true);
        this.owner.endAttack();
    }
}
