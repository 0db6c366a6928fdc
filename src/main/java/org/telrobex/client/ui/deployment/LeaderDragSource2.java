/*
 * Starts a drag of one leader unit, identified by its index, in any game phase. The payload is a
 * three-element String array that DropTarget completes and passes to moveUnit.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.DefenderType;

final class LeaderDragSource2 extends DragAndDrop.Source
{
    private DeploymentDialog stage;
    private int index;

    LeaderDragSource2(final DeploymentDialog stage, final Actor actor, final int index) {
        super(actor);
        this.stage = stage;
        this.index = index;
    }

    @Override
    public final DragAndDrop.Payload dragStart(final InputEvent inputEvent, final float x, final float y, final int pointer) {
        final DragAndDrop.Payload payload = new DragAndDrop.Payload();
        // Layout is [LEADER ordinal, unit index, target slot]. The last element is null until
        // DropTarget writes the slot index, and only a MOVE-phase drop does so.
        final String[] object = new String[3];
        object[0] = Integer.valueOf(DefenderType.LEADER.ordinal()).toString();
        object[1] = Integer.valueOf(this.index).toString();
        payload.setObject((Object)object);
        payload.setDragActor((Actor)new Image(TelroBexGame.assets.getUnitAtlas().findRegion("leader")));
        return payload;
    }
}
