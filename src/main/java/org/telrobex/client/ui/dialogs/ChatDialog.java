/*
 * Builds and runs a private chat window between two users in one of two modes. startRequest or
 * startAsRecipient records the mode and rebuilds the content table; building in requester mode
 * also emits a chatRequest socket event, while recipient mode adds accept and deny buttons. The
 * listeners share chatLog, chatScroll, accepted, requestData and bundle through package access.
 * ChatInputListener sends only while accepted is true; each rebuild clears it and onAccepted sets
 * it again. appendChat adds received lines to the log.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.json.JSONObject;

/**
 * Private chat window for two users who are chatting with one another. It is also where chat
 * requests are accepted or denied.
 *
 */
public final class ChatDialog extends Dialog {
	
	/**
	 * Plain int constants stored in mode; createContentTable branches on them, and a mode of 0,
	 * before either start method runs, matches neither branch.
	 */
	static final class ChatMode {
		protected ChatMode() {}
		
		public static final int RECIPIENT = 1;
		public static final int REQUESTER = 2;
	}
	
	/**
	 * Must be set before the content table is built, since createContentTable reads it to choose
	 * the message, the socket event and the buttons.
	 */
	private int mode;
	
	public ChatDialog(final String title, final Skin skin, final I18NBundle bundle) {
		super(title, skin);
		this.skin = skin;
		this.bundle = bundle;
	}

	Label chatLog;
	ScrollPane chatScroll;
	
	/**
	 * Incoming request payload kept by startAsRecipient; createContentTable reads
	 * requesting_username from it and ChatAcceptListener reads requesting_user_id.
	 */
	JSONObject requestData;
	
	/**
	 * Read by ChatInputListener: while false, pressing Enter adds the not-accepted error to the
	 * log instead of sending.
	 */
	boolean accepted = false;
	
	private int targetUserId;
	private String targetUsername;
	
	/**
	 * Created only in recipient mode, so onAccepted checks both buttons for null on a requester
	 * dialog.
	 */
	private TextButton acceptButton;
	private TextButton denyButton;
	
	private Skin skin;
	I18NBundle bundle;
	
	/**
	 * Hides accept and deny, enables sending, and replaces the whole log text with the accepted
	 * notice, so any earlier lines in the log are dropped.
	 */
	public final void onAccepted() {
		
		// Play an audio cue to notify the user that a request has been accepted
		SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.notificationSound, 0.2f);
		
		if (denyButton != null) {
			denyButton.setVisible(false);
		}
		
		// Only accept the request ONCE
		if (acceptButton != null) {
			acceptButton.setVisible(false);
		}
		
		// Set accepted to true so that chat is enabled
		accepted = true;
		
		chatLog.setText(bundle.get("chatSessionAccepted") + "\n\n");
	}
	
	/**
	 * The target is stored before the rebuild because createContentTable reads targetUserId when
	 * it emits the chatRequest event.
	 */
	public final void startRequest(final int targetUserId, final String targetUsername) {
		// Play an audio cue to notify the user that a request has been initiated
		SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.notificationSound, 0.2f);
			
		mode = ChatMode.REQUESTER;
		
		this.targetUserId = targetUserId;
		this.targetUsername = targetUsername;
			
        // Clearing first keeps a restarted dialog from stacking a second content table below the
        // first.
        this.getContentTable().clear();
        
        this.getContentTable().add(createContentTable()).padLeft(20).padRight(20);
	}
	
	/**
	 * Adds one received line to the log; the sound plays only when the session's global chat sound
	 * setting is on. Any error is logged and that line is lost.
	 */
	public final void appendChat(final String message) {
		try {
			String content = message + "\n";
	    	
    		// Play an audio cue to notify the user that a chat has been received
			if (TelroBexGame.getInstance().getUserSession().isGlobalChatSound()) {
				SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.notificationSound, 0.2f);
			}
	    	
			// The log is one Label whose whole text is rebuilt for every line, so each append
			// copies all earlier text.
			chatLog.setText(chatLog.getText() + content);
			// Laying out first updates the pane's content size so the scroll below targets the new
			// end; scene2d y runs upward, so y 0 is the last line.
			chatScroll.layout();
			
			chatScroll.layout();
	        
	        // Scroll to the bottom so the newest line is visible
	        chatScroll.scrollTo(0, 0, 0, 0);
	    	
    	} catch (Exception ex) {
    		Gdx.app.log("ChatDialog showUpdateChat", "Error: " + ex.toString());
    	}
	}
	
	/**
	 * requestData must be stored before the rebuild, which reads requesting_username from it; a
	 * missing key is logged and the partly built table is still shown.
	 */
	public final void startAsRecipient(final JSONObject requestData) {
		// Play an audio cue to notify the user that a request has been received
		SoundManagerHolder.sounds.playSound(SoundManagerHolder.sounds.notificationSound, 0.2f);
		
		mode = ChatMode.RECIPIENT;
		
		this.requestData = requestData;
		
		accepted = true;
		
        this.getContentTable().clear();
        
        this.getContentTable().add(createContentTable()).padLeft(20).padRight(20);
	}
	
	/**
	 * Returns a new table holding the title, a scrollable log, a 200-character input, the mode
	 * message and the button row. It replaces chatLog and chatScroll, so earlier text is gone
	 * after a rebuild; if a step throws, the partly built table is returned.
	 */
	private Table createContentTable() {
		
		Table contentTable = null;
		
        try {
        	contentTable = new Table();
        	
        	// Every rebuild starts with sending disabled; onAccepted turns it back on.
        	accepted = false;
        	
        	final Table topPortion = new Table();
        	
        	// TITLE (CHAT DIALOG)
        	topPortion.add(new Label(bundle.get("chatDialog"), skin, "medium-blue")).pad(10).row();
        	
        	final Table chatBox = new Table();
        	chatLog = new Label("", skin, "small");
        	chatLog.setWrap(true);
        	// A fixed 570-wide wrapping column inside the 600-wide pane, so long lines wrap
        	// instead of scrolling sideways.
        	chatBox.add(chatLog).width(570).left();
        	chatBox.add(new Label("", skin, "small")).fillX().right();
        	chatBox.row();
        	
        	chatScroll = new ScrollPane(chatBox, skin, "default");

            topPortion.add(chatScroll).width(600).height(125).expand().row();
            
            final Table inputTable = new Table();
        	final TextField chatInput = new TextField("", skin);
        	chatInput.setMaxLength(200);
            inputTable.add(chatInput).height(30).padLeft(3).width(600);
            
            topPortion.add(inputTable).left().row();
            
            // Each rebuild makes a new field with its own listener bound to it.
            chatInput.addListener(new ChatInputListener(this, chatInput));
        	
        	contentTable.add(topPortion).row();
        	
        	if (mode == ChatMode.RECIPIENT) {
        		// MESSAGE ABOUT THE INCOMING REQUEST
            	Label messageLabel = new Label(bundle.get("chatAccept") + " " + requestData.getString("requesting_username") + ".", skin, "small");
            	messageLabel.setFontScale(0.95f);
            	
            	contentTable.add(messageLabel).pad(10).row();
        	} else if (mode == ChatMode.REQUESTER) {
        		
        		Label messageLabel = new Label(bundle.get("chatWait"), skin, "small");
            	messageLabel.setFontScale(0.95f);
            	
            	contentTable.add(messageLabel).pad(10).row();
        		
        		// Sent while the window is built, so every call to startRequest sends another
        		// chatRequest; when the socket is not connected nothing is sent or logged.
        		JSONObject obj = new JSONObject();
    			try {
    				obj.put("user_id", TelroBexGame.getInstance().userId);
    				obj.put("target_user_id", targetUserId);
    				
    				// SOCKET EVENT
    				if (TelroBexGame.getInstance().socket.connected()) {
    					TelroBexGame.getInstance().socket.emit("chatRequest", obj);
    				}
				} catch (Exception ex) {
					Gdx.app.log("chatRequest", "Error: " + ex.toString());
				}
        	}
        	
        	Table bottomPortion = new Table();

        	TextButton closeButton = new TextButton(" " + bundle.get("close") + " ", skin, "default");
        	closeButton.addListener(new ChatDialogCloseListener(this, this));
        	
        	// Give the buttons a common minimum width so they line up.
        	float prefW = 0;
        	
        	if (mode == ChatMode.RECIPIENT) {
	        	acceptButton = new TextButton(bundle.get("accept"), skin, "default");
	        	acceptButton.addListener(new ChatAcceptListener(this));
	        	
	        	denyButton = new TextButton(" " + bundle.get("deny") + " ", skin, "default");
	        	denyButton.addListener(new ChatDenyListener(this, this));
	
	        	// Together these leave prefW at the widest button: accept 60, deny 70 and close 80
	        	// give 80, and a tie between accept and deny takes deny's equal width.
	        	if (denyButton.getPrefWidth() >= acceptButton.getPrefWidth()) {
	        		prefW = denyButton.getPrefWidth();
	        	}
	        	
	        	if (acceptButton.getPrefWidth() > denyButton.getPrefWidth()) {
	        		prefW = acceptButton.getPrefWidth();
	        	}
	        	
	        	if (closeButton.getPrefWidth() > prefW) {
	        		prefW = closeButton.getPrefWidth();
	        	}
	        	
	    		bottomPortion.add(acceptButton).padLeft(10).minWidth(prefW);
	    		bottomPortion.add(denyButton).padLeft(10).minWidth(prefW);
        	}
            
    		// In requester mode prefW is still 0 here, so the close button keeps its own preferred
    		// width.
    		bottomPortion.add(closeButton).padLeft(10).minWidth(prefW);
            
    		bottomPortion.pack();
    		contentTable.add(bottomPortion).bottom().right().colspan(2).space(0).pad(10).row();
        	
        } catch (Exception ex) {
			Gdx.app.log("ChatDialog createContentTable", "Error: " + ex.toString());
        }
        return contentTable;
	}
}
