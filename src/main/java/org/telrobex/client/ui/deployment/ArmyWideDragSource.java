/*
 * Same as the single army drag source, but for the wide army sprite, which has room for two icons
 * side by side. The payload is still only the boxed army id, so a drop is handled exactly like a
 * normal army drop.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.TelroBexGame;

final class ArmyWideDragSource extends DragAndDrop.Source
{
    private DeploymentDialog stage;
    private int armyId;
    private String armyName;
    private String icon1;
    private String icon2;

    ArmyWideDragSource(final DeploymentDialog stage, final Actor actor, final int armyId, final String armyName, final String icon1, final String icon2) {
        super(actor);
        this.stage = stage;
        this.armyId = armyId;
        this.armyName = armyName;
        this.icon1 = icon1;
        this.icon2 = icon2;
    }

    @Override
    public final DragAndDrop.Payload dragStart(final InputEvent inputEvent, final float x, final float y, final int pointer) {
        final DragAndDrop.Payload payload = new DragAndDrop.Payload();
        payload.setObject((Object)this.armyId);
        final Group group = new Group();
        // The wide base region is looked up under the army_wide_ prefix. The two icons are white
        // variants named from icon1 and icon2, and they are added after the base so they draw over
        // it.
        final Image image = new Image(TelroBexGame.assets.getArmyAtlas().findRegion("army_wide_" + this.armyName));
        final Image image2 = new Image(TelroBexGame.assets.getArmyAtlas().findRegion(this.icon1 + "_white"));
        final Image image3 = new Image(TelroBexGame.assets.getArmyAtlas().findRegion(this.icon2 + "_white"));
        group.addActor((Actor)image);
        group.addActor((Actor)image2);
        group.addActor((Actor)image3);
        // Both icons share y = 8 and sit 9 units apart on x (at 4 and 13). The base image keeps
        // its default position at the group origin.
        image2.setX(4.0f);
        image2.setY(8.0f);
        image3.setX(13.0f);
        image3.setY(8.0f);
        payload.setDragActor((Actor)group);
        return payload;
    }
}
