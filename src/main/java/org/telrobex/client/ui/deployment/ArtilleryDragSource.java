/*
 * Lets the actor for one artillery slot start a drag during deployment. dragStart reads the
 * dialog's phase and, in either deployment phase, returns a payload with the artillery image as
 * drag actor; in any other phase it returns null, so no drag begins.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.Constants;
import org.telrobex.client.model.DefenderType;

final class ArtilleryDragSource extends DragAndDrop.Source {
	private int slot;
	  private DeploymentDialog stage;

	  ArtilleryDragSource(DeploymentDialog deploymentDialog, Actor actor, int i) {
		super(actor);
		stage = deploymentDialog;
		slot = i;
	}

	@Override
	  public final DragAndDrop.Payload dragStart (InputEvent event, float x, float y, int pointer) {
		if (stage.phase == Constants.PHASE_DEPLOYMENT_TO_CANCEL || stage.phase == Constants.PHASE_DEPLOYMENT_TO_SPAWN) {
		    DragAndDrop.Payload payload = new DragAndDrop.Payload();
		    // For slot 3 the array is {ARTILLERY's ordinal as text, "3", null}; the third element
		    // is left null.
		    payload.setObject((new String[] { ((Integer)DefenderType.ARTILLERY.ordinal()).toString(), ((Integer)slot).toString(), null}));
		    payload.setDragActor(new Image(TelroBexGame.assets.getUnitAtlas().findRegion("artillery")));
  		    return payload;
  		} else {
  			return null;
  		}
	  }
}
