/*
 * On each change event, disables the dialog's refresh button before calling refresh, so the button
 * stays inactive until it is enabled again; no click sound plays here.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class DisableAndRefreshListener extends ChangeListener {
	  private DeploymentDialog stage;
	  
	  DisableAndRefreshListener(DeploymentDialog stage) {
		  this.stage = stage;
	  }
	  
	  @Override
	  public final void changed(ChangeEvent event, Actor actor) {
		  stage.refreshButton.setDisabled(true);
		  stage.refresh();
	  }
  }
