/*
 * Change listener tied to one DeploymentDialog; it reads selectedPlayerId when each event arrives,
 * not when the listener is built.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;

/**
 * Runs confirmPause only while a player is selected.
 */
final class ConditionalSecondFleetActionListener extends ChangeListener {
	  private DeploymentDialog stage;
	  
	  ConditionalSecondFleetActionListener(DeploymentDialog stage) {
		  this.stage = stage;
	  }
	  
	  @Override
	  public final void changed(ChangeEvent event, Actor actor) {
		  // The click sound plays before the check, so a press with no player selected still makes
		  // a sound but does nothing else.
		  SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
		  // -1 means no player is selected
		  if (stage.selectedPlayerId != -1) {
			  stage.confirmPause();
		  }
	  }
}
