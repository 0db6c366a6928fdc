/*
 * Handles Enter in the chat field of a ChatDialog, reading and writing the dialog's
 * package-visible chatLog, chatScroll, accepted and bundle. Profanity is refused first, whatever
 * the accepted state. Otherwise an accepted session echoes the line under the user's own name and
 * emits a chatDialog socket event, and an unaccepted one adds an error line to the log.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.Util;
import org.json.JSONObject;

final class ChatInputListener extends InputListener {
	
	private ChatDialog host;
	private TextField field;
	
	ChatInputListener(final ChatDialog host, final TextField field) {
		this.host = host;
		this.field = field;
	}
	
	/**
	 * Returns false on every path, so the key event is never marked handled; keys other than Enter
	 * do nothing.
	 */
	public final boolean keyUp(final InputEvent event, final int keycode) {
    	if (keycode == Keys.ENTER) {
    		// CHECK FOR PROFANITY!!!
    		if (Util.getInstance().containsProfanity(field.getText())) {
    			host.chatLog.setText(host.chatLog.getText() + host.bundle.get("errorInvalidChat") + "\n");
    		} else if (host.accepted) {
    			
    			// Ignore a blank message
    	    	if (field.getText().length() > 0) {
    	    		String message = field.getText();
        			
        			JSONObject obj = new JSONObject();
        			try {
        				obj.put("user_id", TelroBexGame.getInstance().userId);
        				obj.put("chat", message);
        				
        				String content = TelroBexGame.getInstance().getUserSession().getUsername() + ": " + message + "\n";
    			    	
        				// The local echo is written before the emit, so the line stays in the log
        				// even if emitting throws.
        				host.chatLog.setText(host.chatLog.getText() + content);
        				host.chatScroll.layout();
        	    		
        				host.chatScroll.layout();
        	            
        	            // Scroll to the bottom so the newest line is visible
        	            host.chatScroll.scrollTo(0, 0, 0, 0);
    	            	
        				// SOCKET EVENT
        				TelroBexGame.getInstance().socket.emit("chatDialog", obj);
    				} catch (Exception ex) {
    					Gdx.app.log("OpenGamesPanel chat", "Error: " + ex.toString());
    				}
    	    		
    	    		// Outside the try, so the field empties even when building or sending the
    	    		// message failed.
    	    		field.setText("");
    	    	}
    	    	return false;
    		} else {
    			host.chatLog.setText(host.chatLog.getText() + host.bundle.get("errorChatNotAccepted") + "\n");
    		}
    		
        	return false;
    	}
    	
    	return false;
    }
}
