/*
 * Sends acceptance of an incoming chat request: it reads requesting_user_id from the ChatDialog's
 * stored requestData, pairs it with this client's user id and emits acceptChatRequest, but only
 * while the socket reports connected.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class ChatAcceptListener extends ChangeListener {
	
	private ChatDialog host;
	
	ChatAcceptListener(final ChatDialog host) {
		this.host = host;
	}
	
	public final void changed(final ChangeEvent event, final Actor actor) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("user_id", TelroBexGame.getInstance().userId);
			// A missing key or unset requestData is only logged, and the dialog itself is not
			// changed here.
			obj.put("requesting_user_id", host.requestData.getInt("requesting_user_id"));

			// SOCKET EVENT
			if (TelroBexGame.getInstance().socket.connected()) {
				TelroBexGame.getInstance().socket.emit("acceptChatRequest", obj);
			}
		} catch (Exception ex) {
			Gdx.app.log("acceptChatRequest", "Error: " + ex.toString());
		}
	}
}
