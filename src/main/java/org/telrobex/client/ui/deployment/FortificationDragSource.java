/*
 * Starts a drag that carries the fortification defender type, letting a drop target in the
 * deployment dialog know which kind of defender the player is placing.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.DefenderType;

final class FortificationDragSource extends DragAndDrop.Source
{
    private DeploymentDialog owner;

    FortificationDragSource(DeploymentDialog owner, Actor actor) {
        super(actor);
        this.owner = owner;
    }

    @Override
    public final DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
        DragAndDrop.Payload payload = new DragAndDrop.Payload();
        payload.setObject(DefenderType.FORTIFICATION);
        // The drag image is looked up by region name in the shared atlas, and that name matches
        // the type set on the payload just above.
        payload.setDragActor(new Image(TelroBexGame.assets.getAtlas().findRegion("fortification")));
        return payload;
    }
}
