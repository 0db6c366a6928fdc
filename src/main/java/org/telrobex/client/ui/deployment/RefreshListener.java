/*
 * Sends the owning deployment dialog back to the lobby when the actor this listener is attached to
 * fires a change event.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class RefreshListener extends ChangeListener
{
    private DeploymentDialog owner;

    RefreshListener(DeploymentDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void changed(ChangeListener.ChangeEvent event, Actor actor) {
        this.owner.backToLobby();
    }
}
