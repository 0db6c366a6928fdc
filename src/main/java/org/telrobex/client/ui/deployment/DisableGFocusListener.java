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
        // buttonG is disabled before updateSummary runs, so the summary sees it disabled; focus
        // moves last.
        this.owner.buttonG.setDisabled(true);
        this.owner.updateSummary();
        this.owner.setKeyboardFocus(this.owner.buttonG);
    }
}
