package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.telrobex.client.ui.components.SlotButton;

/**
 * The listener actor must be a SlotButton, or the cast throws. Its slot index is passed to
 * access$3100.
 */
final class ComponentClickListener extends ClickListener
{
    private DeploymentDialog stage;

    ComponentClickListener(final DeploymentDialog stage) {
        this.stage = stage;
    }

    @Override
    public final void clicked(final InputEvent inputEvent, final float n, final float n2) {
        DeploymentDialog.access$3100(this.stage, ((SlotButton)inputEvent.getListenerActor()).getSlotIndex());
    }
}
