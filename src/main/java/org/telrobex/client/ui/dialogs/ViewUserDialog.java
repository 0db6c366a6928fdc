/*
 * Shows a player's profile from a server response: name, rank image and title, country flag,
 * description, solo and team statistics with win percentages, kills, join date and a button bar.
 * showUser stores the response in userData and rebuilds the content table; createContentTable
 * reads the same object as obj, while createButtonBar reads userData to decide whether the chat
 * button is visible. The chat button hands the nested user object to ViewUserChatListener, and the
 * close button hides the dialog.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.Util;
import org.json.JSONObject;

/**
 * Profile
 */
public final class ViewUserDialog extends Dialog {
	
	/**
	 * Rebuilt with each button bar and added to it every time; the checks below only hide it.
	 */
	private TextButton chatButton;
    
    /**
     * The whole response last passed to showUser; it has to be set before createButtonBar runs.
     */
    private JSONObject userData;
    
    private Skin skin;
    private I18NBundle bundle;
    
    public ViewUserDialog(final String title, final Skin skin, final I18NBundle bundle) {
        super(title, skin);
        this.skin = skin;
        this.bundle = bundle;
    }
    
    /**
     * Builds the chat and close buttons in one row. The chat button is hidden, not removed, so it
     * still sits in the row's first cell.
     */
    private Actor createButtonBar() {
    	
    	try {
	    	
	    	// The chat listener gets the nested user object, while the two visibility flags are
	    	// read from the top level of userData.
	    	JSONObject user = userData.getJSONObject("user");
	    	
	    	// ONLY SHOW "CHAT" BUTTON IF:
    		// 1. THE USER IS NOT VIEWING THEMSELVES
    		// 2. THE USER ACCEPTS CHAT REQUESTS AS SET IN THEIR PROFILE
    		// 3. THE USER IS CURRENTLY ONLINE
	    	chatButton = new TextButton(bundle.get("chat"), skin, "default");
	        chatButton.addListener(new ViewUserChatListener(this, user, this));
	        
	        // BUTTON VISIBILITY
			if (user.getInt("id") == TelroBexGame.getInstance().userId
					|| !userData.getBoolean("is_receive_chat_requests")
					|| !userData.getBoolean("is_online")) {
				// Any one condition is enough: an online user who accepts requests is still hidden
				// when their id equals the current userId.
				chatButton.setVisible(false);
			}
    	} catch (Exception ex) {
    		 Gdx.app.log("ViewUserDialog createButtonBar", "Error: " + ex.toString());
    	}
	    	
    	TextButton closeButton = new TextButton(" " + bundle.get("close") + " ", skin, "default");
    	closeButton.addListener(new CloseDialogListener2(this, this));
    	
    	// Give both buttons the same minimum width so they line up.
    	float prefW = 0;
    	
    	// Both checks need a strict difference, so prefW becomes the wider width; when the widths
    	// are equal it stays 0 and each button keeps its own, equal, preferred width.
    	if (closeButton.getPrefWidth() > chatButton.getPrefWidth()) {
    		prefW = closeButton.getPrefWidth();
    	}
    	
    	if (chatButton.getPrefWidth() > closeButton.getPrefWidth()) {
    		prefW = chatButton.getPrefWidth();
    	}
    	
    	Table maxWidthTable = new Table();
    	
    	maxWidthTable.add(chatButton).padLeft(10).minWidth(prefW);
    	maxWidthTable.add(closeButton).padLeft(10).minWidth(prefW);
        // Packing sizes the bar to its cells before it is placed in the content table.
        maxWidthTable.pack();
    	
    	return maxWidthTable;
    }
    
    /**
     * Loads the JSON from the server into the screen.
     * @param obj 
     * 
     */
    private Table createContentTable(final JSONObject obj) {
    	// If a key is missing or the date does not parse, the rows added so far are kept and the
    	// rest are skipped; the button bar is still added. The error is only logged.
    	Table content = null;
		try {
    		
	        content = new Table();
	
	        JSONObject user = obj.getJSONObject("user");
	        
	        // The username spans both columns of the label and value grid that follows.
	        content.add(new Label(user.getString("username"), skin, "title-light-blue")).expandX().padTop(10).colspan(2).row();
	        
	        Table rankEtcTable = new Table();
	        
	        // +++ RANK
	        String rankId = Util.getRankName(Util.getRank(obj.getInt("games_completed"), obj.getInt("score")));
	        
	        // The rank name comes from games completed and score, and the same pair gives the
	        // localized rank text beside the image.
	        Image rankImage = new Image(TelroBexGame.assets.getAtlas().findRegion(rankId));
	        
			// The image is added only when it has a height above zero.
			if (rankImage.getHeight() > 0) {
				rankEtcTable.add(rankImage).padRight(10);
			}
	        
	        rankEtcTable.add(new Label(Util.getInstance().getLocalizedRank(obj.getInt("games_completed"), obj.getInt("score")), skin)).row();
	        
	        Table countryFlag = new Table();
	        // The flag is drawn as the background of an empty table, so the fixed 35 by 20 size
	        // below sets how large it appears.
	        countryFlag.setBackground(Util.getInstance().getFlagImage(obj.getString("country")).getDrawable());
	        rankEtcTable.add(countryFlag).colspan(2).width(35).height(20).padTop(5);
	        
	        content.add(rankEtcTable).colspan(2).padTop(5).row();
	        
	        // Empty labels on their own row act as vertical spacers between groups.
	        content.add(new Label("", skin, "small")).row();

	        // DESCRIPTION
	        Label description = new Label(obj.getString("description"), skin, "small-orange");
	        description.setWrap(true);
	        description.setWidth(400);
	        description.setHeight(50);
	        // Wraps inside a fixed 400 width spanning both columns, left aligned.
	        content.add(description).width(400).colspan(2).left();

	        content.row();
	        
	        content.add(new Label("", skin, "small")).row();
	        
	        content.add(new Label(bundle.get("scoreLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("score"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label(bundle.get("gamesCompletedLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("games_completed"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label(bundle.get("gamesWonLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("games_won"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label(bundle.get("percentOfWinsLabel"), skin, "small")).left();
	        
	        // A player with no completed games gets an empty cell instead of a percentage from 0
	        // divided by 0.
	        if (obj.getInt("games_completed") > 0) {
		        // Shown with two decimals. Example: 3 won of 8 gives 37.5, which is shown as "37.50".
		        double percentage = (obj.getDouble("games_won") / obj.getDouble("games_completed")) * 100;
		        // At least one integer digit and exactly two decimals: 0.5 shows as 0.50, 100 as
		        // 100.00, and two wins of three, 66.666..., as 66.67.
		        DecimalFormat df = new DecimalFormat( "####0.00" );
		        content.add(new Label(df.format(percentage), skin, "small")).fillX().right();
	        } else {
	        	content.add(new Label("", skin, "small")).fillX().right();
	        }
	        content.row();
	        
	        content.add(new Label("", skin, "small")).row();
	        
	        content.add(new Label(bundle.get("teamScoreLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("score_team"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label(bundle.get("teamGamesCompletedLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("games_completed_team"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label(bundle.get("teamGamesWonLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("games_won_team"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label(bundle.get("percentOfWinsLabel"), skin, "small")).left();
	        
	        // Same zero guard and format as the solo percentage, applied to team games.
	        if (obj.getInt("games_completed_team") > 0) {
		        // Team games use their own zero guard and format, matching the solo percentage.
		        double percentage = (obj.getDouble("games_won_team") / obj.getDouble("games_completed_team")) * 100;
		        DecimalFormat df = new DecimalFormat( "####0.00" );
		        content.add(new Label(df.format(percentage), skin, "small")).fillX().right();
	        } else {
	        	content.add(new Label("", skin, "small")).fillX().right();
	        }
	        content.row();
	        
	        content.add(new Label("", skin, "small")).row();
	        
	        content.add(new Label(bundle.get("playersKilledLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("players_killed"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label(bundle.get("armiesKilledLabel"), skin, "small")).left();
	        content.add(new Label(obj.getString("armies_killed"), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label("", skin, "small")).row();
	        
	        content.add(new Label(bundle.get("dateJoinedLabel"), skin, "small")).left();
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	        // parse reads only the leading year-month-day of created_at, so any time text after it
	        // is dropped; parse and format share one zone and pattern, so the shown day matches
	        // the text.
	        Date date = sdf.parse(user.getString("created_at"));
	        content.add(new Label(sdf.format(date), skin, "small")).fillX().right();
	        content.row();
	        
	        content.add(new Label("", skin, "small")).row();
    	} catch (Exception ex) {
    		 Gdx.app.log("ViewUserDialog createContentTable", "Error: " + ex.toString());
    	}
        
        // The button bar is the last row, on its own row even after an error, and reads userData
        // rather than obj.
        content.row();
        content.add(createButtonBar()).bottom().right().colspan(2).space(0).pad(10).row();

        return content;
    }
    
    /**
     * Replaces the dialog's content on each call, so one dialog can show one profile after
     * another.
     */
    public final void showUser(final JSONObject respObj) {
    	// Stored before building because createButtonBar reads userData rather than the argument.
    	userData = respObj;
    	
    	this.getContentTable().clear();
    	
        // Clearing first keeps a second profile from stacking its table below the first.
        this.getContentTable().add(createContentTable(respObj)).padLeft(20).padRight(20);
    }
}
