/*
 * Lets the capital marker actor start a drag during deployment. In either deployment phase
 * dragStart returns a payload holding SpawnPoint.CAPITAL, shown as the capital marker image; in
 * any other phase it returns null and no drag begins.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.Constants;
import org.telrobex.client.model.SpawnPoint;

final class CapitalDragSource extends DragAndDrop.Source {
	  private DeploymentDialog stage;

	  CapitalDragSource(DeploymentDialog deploymentDialog, Actor actor) {
		super(actor);
		stage = deploymentDialog;
	}

	@Override
	  public final DragAndDrop.Payload dragStart (InputEvent event, float x, float y, int pointer) {
		if (stage.phase == Constants.PHASE_DEPLOYMENT_TO_CANCEL || stage.phase == Constants.PHASE_DEPLOYMENT_TO_SPAWN) {
		    DragAndDrop.Payload payload = new DragAndDrop.Payload();
		    // The payload object is a SpawnPoint constant, not the string array that the unit drag
		    // sources send.
		    payload.setObject(SpawnPoint.CAPITAL);
		    payload.setDragActor(new Image(TelroBexGame.assets.getMarkerAtlas().findRegion("capital")));
  		    return payload;
  		} else {
  			return null;
  		}
	  }
}
