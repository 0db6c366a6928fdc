/*
 * Builds the drag visual and payload for one army when a drag starts on its actor. The payload
 * carries only the army id as a boxed Integer. DropTarget turns that into an amount prompt in the
 * DEPLOY phase, or into a fortify from the selected slot in the MOVE phase.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.TelroBexGame;

final class ArmyDragSource extends DragAndDrop.Source
{
    private DeploymentDialog stage;
    private int armyId;
    private String armyName;
    private String icon;

    ArmyDragSource(final DeploymentDialog stage, final Actor actor, final int armyId, final String armyName, final String icon) {
        super(actor);
        this.stage = stage;
        this.armyId = armyId;
        this.armyName = armyName;
        this.icon = icon;
    }

    @Override
    public final DragAndDrop.Payload dragStart(final InputEvent inputEvent, final float x, final float y, final int pointer) {
        final DragAndDrop.Payload payload = new DragAndDrop.Payload();
        // Boxed to Integer, which is the type DropTarget checks to route army drops.
        payload.setObject((Object)this.armyId);
        final Group group = new Group();
        // Both images come from the army atlas: a base sprite named from armyName and a white icon
        // named from icon. Children added later draw on top, so the icon overlays the base.
        final Image image = new Image(TelroBexGame.assets.getArmyAtlas().findRegion("army_" + this.armyName));
        final Image image2 = new Image(TelroBexGame.assets.getArmyAtlas().findRegion(this.icon + "_white"));
        group.addActor((Actor)image);
        group.addActor((Actor)image2);
        // The icon sits 8 units right and up from the group origin, and the base sits at the
        // origin.
        image2.setX(8.0f);
        image2.setY(8.0f);
        image.setX(0.0f);
        image.setY(0.0f);
        payload.setDragActor((Actor)group);
        return payload;
    }
}
