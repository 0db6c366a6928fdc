package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.telrobex.client.ui.components.SlotButton;

/**
 * The listener actor must be a SlotButton, or the cast throws. Its slot index is passed to
 * clickSlot.
 */
final class ComponentClickListener extends ClickListener
{
    private DeploymentDialog stage;

    ComponentClickListener(final DeploymentDialog stage) {
        this.stage = stage;
    }

    @Override
    public final void clicked(final InputEvent inputEvent, final float x, final float y) {
        this.stage.clickSlot(((SlotButton)inputEvent.getListenerActor()).getSlotIndex());
    }
}
