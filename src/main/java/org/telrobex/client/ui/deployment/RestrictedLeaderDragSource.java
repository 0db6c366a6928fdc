/*
 * Leader drag source that starts only in the MOVE or DEPLOY phase. It builds the same [LEADER
 * ordinal, unit index, empty target] String array as the unrestricted source.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.DefenderType;
import org.telrobex.client.model.GamePhase;

final class RestrictedLeaderDragSource extends DragAndDrop.Source
{
    private DeploymentDialog stage;
    private int index;

    RestrictedLeaderDragSource(final DeploymentDialog stage, final Actor actor, final int index) {
        super(actor);
        this.stage = stage;
        this.index = index;
    }

    @Override
    public final DragAndDrop.Payload dragStart(final InputEvent inputEvent, final float x, final float y, final int pointer) {
        // The phase is checked when the drag starts. A drag begun in DEPLOY still reaches
        // DropTarget, which ignores String[] payloads outside MOVE.
        if (this.stage.phase == GamePhase.MOVE || this.stage.phase == GamePhase.DEPLOY) {
            final DragAndDrop.Payload payload = new DragAndDrop.Payload();
            final String[] object = new String[3];
            object[0] = Integer.valueOf(DefenderType.LEADER.ordinal()).toString();
            object[1] = Integer.valueOf(this.index).toString();
            payload.setObject((Object)object);
            payload.setDragActor((Actor)new Image(TelroBexGame.assets.getUnitAtlas().findRegion("leader")));
            return payload;
        }
        // Returning null tells DragAndDrop to cancel, so nothing follows the pointer.
        return null;
    }
}
