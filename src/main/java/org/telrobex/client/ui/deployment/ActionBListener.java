/*
 * Forwards a change event from the actor it is attached to into the owning deployment dialog's
 * cancelDeployment call; the event and actor are not read.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ActionBListener extends ChangeListener
{
    private DeploymentDialog owner;

    ActionBListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.owner.cancelDeployment();
    }
}
