/*
 * Switches the leaderboard to the individual tab: restyles both tab buttons, records the tab in
 * LeaderboardDialog.selectedTab and asks the server for leaderboard data over the game socket. It
 * mirrors TeamTabListener, differing only in the tab value, the button marked active and the event
 * name.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class IndividualTabListener extends ChangeListener {
	private LeaderboardDialog leaderboard;

	IndividualTabListener(final LeaderboardDialog leaderboard) {
		this.leaderboard = leaderboard;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {

		// reset buttons to inactive/non-pressed state
		leaderboard.individualButton.setStyle(leaderboard.skin.get("default",
				TextButton.TextButtonStyle.class));
		// Both buttons are reset first so whichever was active before loses the emphasis style.
		leaderboard.teamButton.setStyle(leaderboard.skin.get("default",
				TextButton.TextButtonStyle.class));

		// createContentTable and createUserRow read this later to pick the button styles and the
		// score field, so it must be set before new data is shown.
		leaderboard.selectedTab = LeaderboardDialog.TabIndex.INDIVIDUAL.ordinal();

		// mark the new tab's button as active
		leaderboard.individualButton.setStyle(leaderboard.skin.get(
				"emphasis-colored", TextButton.TextButtonStyle.class));

		// then retrieve leaderboard for this tab
		JSONObject request = new JSONObject();
		try {
			// Sends an empty request object; any exception from the socket is logged and the tab
			// change stays in place.
			TelroBexGame.getInstance().socket.emit("getLeaderboard", request);

		} catch (Exception e) {
			Gdx.app.log("getLeaderboard", "Error: " + e.toString());
		}
	}
}
