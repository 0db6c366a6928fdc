package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;

/**
 * Runs on every change event of its actor: a click sound, then showGameOptions.
 */
final class FifthActionClickListener extends ChangeListener {
	  private DeploymentDialog stage;
	  
	  FifthActionClickListener(DeploymentDialog stage) {
		  this.stage = stage;
	  }
	  
	  @Override
	  public final void changed(ChangeEvent event, Actor actor) {
		  SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
		  stage.showGameOptions();
	  }
}
