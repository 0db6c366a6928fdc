/*
 * On touch down of a user entry, plays the click sound and asks the dialog to select the user
 * whose id is stored under user_id in the JSONObject given at construction.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.json.JSONObject;

final class UserActionTouchListener extends InputListener {
	  private DeploymentDialog stage;
	  private JSONObject userInfo;
	  
	  UserActionTouchListener(DeploymentDialog stage, JSONObject userInfo) {
		  this.stage = stage;
		  this.userInfo = userInfo;
	  }
	  @Override
	  public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
	  {
		  try {
			  SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
			  // getString throws if user_id is absent; the exception is then printed, no user is
			  // selected, and the touch is still reported as handled.
			  stage.selectUser(userInfo.getString("user_id"));
		  } catch(Exception e) {
			  e.printStackTrace();
		  }
		    // Return true to indicate the event was handled
		    return true;
	  }
}
