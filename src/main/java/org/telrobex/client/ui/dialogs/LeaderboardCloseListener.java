/*
 * Closes the leaderboard dialog and resets it to the individual tab so the next opening starts
 * there.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class LeaderboardCloseListener extends ChangeListener {
	private LeaderboardDialog leaderboard;
	private Dialog dialog;

	LeaderboardCloseListener(final LeaderboardDialog leaderboard,
			Dialog parentDialog) {
		this.leaderboard = leaderboard;
		this.dialog = parentDialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Cleared before hiding so other code reading the public flag sees the dialog as closed.
		leaderboard.open = false;
		dialog.hide();
		// set default tab
		leaderboard.selectedTab = LeaderboardDialog.TabIndex.INDIVIDUAL.ordinal();

	}
}
