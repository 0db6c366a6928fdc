/*
 * Starts a private chat with the viewed user through TelroBexGame.startChat and then hides the
 * profile dialog; on one's own profile it only hides it. If the user JSON lacks id or username,
 * startChat is not reached, the error is logged and the dialog stays open.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class ViewUserChatListener extends ChangeListener {
	
	private ViewUserDialog owner;
	private JSONObject user;
	private Dialog dialog;
	
	ViewUserChatListener(final ViewUserDialog viewUserDialog, final JSONObject user, final Dialog dialog) {
		this.owner = viewUserDialog;
		this.user = user;
		this.dialog = dialog;
	}
	
	public final void changed(final ChangeEvent event, final Actor actor) {
		try {
			// DON'T ALLOW A USER TO ROUTE TO THEIR OWN CHAT SCREEN
			if (user.getInt("id") != TelroBexGame.getInstance().userId) {
				
				TelroBexGame.getInstance().startChat(user.getInt("id"), user.getString("username"));
				dialog.hide();
				return;
			}
			
			dialog.hide();
			
    	} catch (Exception ex) {
    		 Gdx.app.log("ViewUserDialog createButtonBar", "Error: " + ex.toString());
    	}
	}
}
