/*
 * On touch down, plays the click sound and sets the dialog's first slider to that slider's current
 * maximum.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;

final class MaxFirstSliderTouchListener extends InputListener {
	  private DeploymentDialog stage;
	  
	  MaxFirstSliderTouchListener(DeploymentDialog stage) {
		  this.stage = stage;
	  }
	  
	  @Override
	  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	  {
		  // Any exception is printed and swallowed; touchDown still returns true, so this listener
		  // claims the touch and receives its later touchUp events.
		  try {
			  SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
			  stage.firstSlider.setValue(stage.firstSlider.getMaximum());
		  } catch(Exception e) {
			  e.printStackTrace();
		  }
		    // Return true to indicate the event was handled
		    return true;
	  }
}
