package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DisableFListener extends ChangeListener
{
    private DeploymentDialog owner;

    DisableFListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        // endTurnButton is disabled before the dialog call runs, so it is already inactive during that
        // call.
        this.owner.endTurnButton.setDisabled(true);
        this.owner.endTurn();
    }
}
