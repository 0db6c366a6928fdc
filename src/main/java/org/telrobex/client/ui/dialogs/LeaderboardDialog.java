/*
 * Displays a leaderboard in a dialog with individual and team tabs over a scrolling list of users.
 * The constructor leaves the dialog empty; each showLeaderboard call clears it and rebuilds the
 * title, tabs, rows and close button from a JSON array. selectedTab is shared with the tab and
 * close listeners: they change it, and the next rebuild uses it to style the tabs and to choose
 * which score field each row shows.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.labels.Util;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public final class LeaderboardDialog extends Dialog {

	// selectedTab holds the ordinal of one of these
	enum TabIndex {
		INDIVIDUAL, TEAM
	}

	private TextButton closeButton;
	/**
	 * Public flag set false by LeaderboardCloseListener; nothing in this class sets it true.
	 */
	public boolean open;
	private I18NBundle bundle;
	public ScrollPane scrollPane;
	Skin skin;
	TextButton individualButton;
	TextButton teamButton;
	/**
	 * Starts on INDIVIDUAL and is reset to it whenever the dialog is closed.
	 */
	int selectedTab = TabIndex.INDIVIDUAL.ordinal();

	public LeaderboardDialog(String windowTitle, Skin gameSkin,
			I18NBundle bundle) {
		super(windowTitle, gameSkin);

		this.skin = gameSkin;
		this.bundle = bundle;
	}

	/**
	 * Builds one row with name, score, flag and a filler cell. Any missing key or parse error is
	 * logged and the partly filled table is returned, so callers must check it.
	 */
	private Table createUserRow(JSONObject user) {

		Table userRow = new Table();

		try {
			userRow.padTop(3);

			String username = user.getString("username");
			userRow.add(new Label(username, this.skin, "default")).padLeft(20)
					.width(280).top().left();

			JSONObject setting = user.getJSONObject("user_setting");

			String score;

			// The individual tab reads score and the team tab reads score_team from user_setting;
			// both are read as strings.
			if (this.selectedTab == TabIndex.INDIVIDUAL.ordinal()) {

				score = setting.getString("score");

				userRow.add(new Label(score, this.skin, "default")).padLeft(40)
						.top().left();

			} else {
				score = setting.getString("score_team");

				userRow.add(new Label(score, this.skin, "default")).padLeft(40)
						.top().left();
			}

			Table flagTable = new Table();
			flagTable.setBackground(Util.getInstance()
					.getFlagImage(setting.getString("country")).getDrawable());
			userRow.add(flagTable).width(50).height(25).padLeft(40).top()
					.left();

			// Empty label with expandX takes the spare width so the earlier cells stay packed to
			// the left.
			userRow.add(new Label("", this.skin, "default")).top().left()
					.expandX().row();
		} catch (Exception e) {
			Gdx.app.log("MyGamesMenu createUserRow", "Error: " + e.toString());
		}

		return userRow;
	}

	private Table createContentTable(JSONArray data) {
		Table contentTable = new Table();
		
		contentTable.add(
				new Label(this.bundle.get("leaderboard"), this.skin,
						"title-orange")).padBottom(5).row();

		/** individual/team buttons**/
		String buttonIndividualStyle = (selectedTab == TabIndex.INDIVIDUAL.ordinal() ? "emphasis-colored"
				: "default");
		individualButton = new TextButton(this.bundle.get("individual"),
				this.skin, buttonIndividualStyle);
		// add click listener to mutate state
		individualButton.addListener(new IndividualTabListener(this));

		String buttonTeamStyle = (selectedTab == TabIndex.TEAM.ordinal() ? "emphasis-colored"
				: "default");
		teamButton = new TextButton(this.bundle.get("team"), this.skin,
				buttonTeamStyle);
		// add click listener to mutate state
		teamButton.addListener(new TeamTabListener(this));

		// give both buttons the width of the wider one
		float buttonWidth = individualButton.getPrefWidth();
		// Gives both tabs the larger preferred width, e.g. individual 140 and team 100 both get
		// 140; on a tie the first value is kept.
		if (individualButton.getPrefWidth() > teamButton.getPrefWidth())
			buttonWidth = individualButton.getPrefWidth();
		if (teamButton.getPrefWidth() > individualButton.getPrefWidth())
			buttonWidth = teamButton.getPrefWidth();
		
		// tabs
		Table tabsTable = new Table();
		tabsTable.add(individualButton).padLeft(10).minWidth(buttonWidth).top().left();
		tabsTable.add(teamButton).padLeft(10).minWidth(buttonWidth);
		
		contentTable.add(tabsTable).height(60).top().left().row();

		// scrollpane
		Table contentScrollerTable = new Table();

		// Entries with a null or absent username are skipped; a failure on one entry is logged and
		// the loop continues.
		for (int i = 0; i < data.length(); i++) {
			try {
				JSONObject user = data.getJSONObject(i);
				if (!user.isNull("username")) {
					Table listItemTable = createUserRow(data.getJSONObject(i));

					// row() is reached only after every field parsed, so a row that threw partway
					// counts zero rows and is dropped.
					if (listItemTable.getRows() > 0) {
						contentScrollerTable.add(listItemTable).expand()
								.fillX().padBottom(5).row();
					}
				}

			} catch (Exception e) {
				Gdx.app.log("createContentTable", "Error: " + e.toString());
			}
		}

		scrollPane = new ScrollPane(contentScrollerTable, this.skin,
				"default");
		// Fixed 500 by 420 viewport; longer lists scroll inside it.
		contentTable.add(scrollPane).width(500).height(420).expand();

		return contentTable;
	}

	public void showLeaderboard(JSONArray data) {

		// Clearing first keeps repeated calls from stacking old lists and close buttons under the
		// new one.
		getContentTable().clear(); // erase existing content

		Table contentTable = createContentTable(data);

		getContentTable().add(contentTable).pad(10).row();

		// create action buttons
		Table actionsTable = this.getContentTable();
		closeButton = new TextButton(
				this.bundle.get("close"), this.skin, "default");
		// add click listener/event action
		closeButton.addListener(new LeaderboardCloseListener(this, this));

		float buttonWidth = closeButton.getPrefWidth();

		Table buttonTable = new Table();
		buttonTable.add(closeButton).pad(10).minWidth(buttonWidth);
		buttonTable.pack();

		actionsTable.add(buttonTable).bottom().right().colspan(3).space(0.0f)
				.pad(0.0f).row();
	}
}
