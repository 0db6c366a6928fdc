/*
 * Builds a scene2d panel where the player picks settings for a new game, checks those choices
 * against a set of rules, and sends them over the socket as a "createGame" message. buildLayout
 * rebuilds every widget from scratch each time the panel becomes visible. It stacks a basic and an
 * advanced scroll pane, and showBasicPanel or showAdvancedPanel reveals one of them and records
 * which in mode. createGame reads the select boxes that buildLayout stored in fields and turns
 * each displayed string into an ordinal through LocalizedOptions. For each rule broken it shows a
 * dialog on the owning stage. buildLayout must have run before createGame, because the widget
 * fields start out null; otherwise the first widget read throws and the outer catch only logs it.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.LocalizedOptions;
import org.telrobex.client.labels.Util;
import org.telrobex.client.model.CardMode;
import org.telrobex.client.model.MapType;
import org.telrobex.client.model.VictoryMode;
import org.telrobex.client.model.AiPlayers;
import org.telrobex.client.model.TurnTimer;
import org.telrobex.client.model.TurnLimit;
import org.telrobex.client.model.TurnOrder;
import org.telrobex.client.model.YesNo;
import org.telrobex.client.ui.components.Spinner;
import org.json.JSONArray;
import org.json.JSONObject;

public final class CreateGamePanel extends Table {
	/**
	 * Int constants naming which pane is showing; the mode field holds one of them.
	 */
	static final class Mode {
		public static final int BASIC = 1;
		public static final int ADVANCED = 2;
		protected Mode () {
			
		}
	}
	
	/**
	 * Which pane buildLayout reveals after a rebuild. It starts as BASIC and changes only when a
	 * show method finds its pane already built, so the user's last choice survives rebuilds and
	 * also picks the emphasised button style.
	 */
	private int mode;
	TextButton basicButton;
	TextButton advancedButton;
	ScrollPane basicPane;
	private ScrollPane advancedPane;
	private Stack panes;
	Skin skin;
	TextButton createButton;
	
	/**
	 * Ordinal of the chosen map, or -1 until buildLayout or createGame sets it. createGame leaves
	 * map_type out of the message while it is -1.
	 */
	int mapType = -1;
	Table mapPreview;
	/**
	 * The "map" JSON object set in buildLayout, which createGame reads for scenario data. When it
	 * is null, the scenario lookups throw inside their own try and produce the errorCreateScenario
	 * dialog.
	 */
	JSONObject selectedMap;
	private I18NBundle bundle;
	/**
	 * Stage that receives each error key through showDialog; the player-count error also passes
	 * the required count as a string.
	 */
	org.telrobex.client.ui.deployment.GameStage owner;
	
	Spinner playerCount;
	SelectBox mapSelect;
	SelectBox teamsSelect;
	SelectBox turnOrderSelect;
	SelectBox bonusCardsSelect;
	SelectBox fortificationsSelect;
	SelectBox turnDurationSelect;
	SelectBox turnLimitSelect;
	SelectBox scoringSelect;
	SelectBox minimumRankSelect;
	SelectBox specialUnitsSelect;
	SelectBox plagueSelect;
	SelectBox capitalsSelect;
	SelectBox interdictionSelect;
	SelectBox stackLimitsSelect;
	SelectBox scenarioSelect;
	/**
	 * Group of the two initial-army checkboxes; createGame reads only its checked index.
	 */
	ButtonGroup initialArmiesGroup;

	public CreateGamePanel(org.telrobex.client.ui.deployment.GameStage gameStage) {
		skin = TelroBexGame.getInstance().getSkin();
		bundle = TelroBexGame.assets.bundle;
		owner = gameStage;
		mode = Mode.BASIC;
	}
	
	/**
	 * Looks up the first entry of the map's "filenameThumbnail" array in the thumbnail atlas. It
	 * returns null for an empty name, a null map or a missing field; errors are logged rather than
	 * thrown.
	 */
	static Image getMapImage(JSONObject map) {
		String filenameThumbnail = "";
		try {
			JSONArray jsonArray = map.getJSONArray("filenameThumbnail");
			filenameThumbnail = jsonArray.getString(0);
			
			if (filenameThumbnail.length() > 0) {		
				return new Image(TelroBexGame.assets.getThumbnailAtlas().findRegion(filenameThumbnail));
			}
		} catch (Exception e) {
			Gdx.app.log("getMapImage", "Error: " + e.toString());
		}
		
		return null;
	}
	
	/**
	 * Searches the maps for one whose "id" equals the given value. A later match
	 * overwrites an earlier one. Returns null when nothing matches or when any entry lacks the
	 * expected fields.
	 */
	static JSONObject getMapById(int id) {
		JSONObject map = null;

		try {
			JSONArray games = TelroBexGame.getInstance().maps;
			
			for (int i = 0; i < games.length(); i++) {
				JSONObject gameMap = null;
				
				JSONObject game = games.getJSONObject(i);
				gameMap = game.getJSONObject("map");
				
				if (gameMap.getInt("id") == id) {
					map = gameMap;
				}
			}
		} catch (Exception e) {
			Gdx.app.log("getSelectedMap", "Error: " + e.toString());
		}
		return map;
	}
	
	/**
	 * Hides every child of the stack so that only the pane a show method then reveals is drawn.
	 * Before the first buildLayout, panes is null and nothing happens.
	 */
	private void hideAllPanels() {		
		if (panes != null) {
			for (Actor pane : panes.getChildren()) {
				pane.setVisible(false);
			}
		}
	}
	
	/**
	 * If basicPane is not built yet, all panes end up hidden and mode keeps its old value.
	 */
	final void showBasicPanel() {
		hideAllPanels();
		
		if (basicPane != null) {
			mode = Mode.BASIC;
			basicPane.setVisible(true);
		}
	}
	/**
	 * Mirrors showBasicPanel for the advanced pane, with the same null rule.
	 */
	final void showAdvancedPanel() {
		hideAllPanels();
		
		if (advancedPane != null) {
			mode = Mode.ADVANCED;
			advancedPane.setVisible(true);
		}
	}
	
	/**
	 * Fills a new select box with the localized titles of maps whose first "enabled" entry is true
	 * and whose id LocalizedOptions accepts. Because the items are display strings, callers map
	 * them back with mapOrdinal. A JSON error stops the loop, but the titles already collected are
	 * still listed.
	 */
	private SelectBox createMapSelect() {	
		mapSelect = new MapSelectBox(this, skin, "default");
		JSONArray games = TelroBexGame.getInstance().maps;
		List<String> maps = new ArrayList<String>();
		
		try {
			for (int i = 0; i < games.length(); i++) {
				JSONObject game = games.getJSONObject(i);
				JSONObject map = game.getJSONObject("map");
				
				if (map.getJSONArray("enabled").getBoolean(0) == true && 
						LocalizedOptions.getInstance().isValidMap(map.getInt("id"))) {
					maps.add(bundle.get(map.getJSONArray("title").getString(0)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Sorting by localized title makes the order depend on language, which is why buildLayout
		// finds the classic map by ordinal instead of by index.
		Collections.sort(maps);
		mapSelect.setItems(maps.toArray(new String[0]));
		
		return mapSelect;
	}
	
	/**
	 * Converts each selection to an ordinal or flag, then runs every rule before deciding, so one
	 * click can raise several dialogs. The message is sent only when all rules pass, and options
	 * whose lookup gave -1 are omitted from it.
	 */
	void createGame() {
		JSONObject params = new JSONObject();
		
		try {
			int userId = TelroBexGame.getInstance().userId;
			int totalPlayers = (int) playerCount.getValue();
			int fortification = LocalizedOptions.getInstance().fortificationOrdinal((String) fortificationsSelect.getSelected());
			int turnOrder = LocalizedOptions.getInstance().turnOrderOrdinal((String) turnOrderSelect.getSelected());
			int cards = LocalizedOptions.getInstance().cardsOrdinal((String) bonusCardsSelect.getSelected());
			int team = LocalizedOptions.getInstance().teamOrdinal((String) teamsSelect.getSelected());
			int turnDuration = LocalizedOptions.getInstance().turnDurationOrdinal((String) turnDurationSelect.getSelected());
			int turnLimit = LocalizedOptions.getInstance().turnLimitOrdinal((String) turnLimitSelect.getSelected());
			int minimumRank = LocalizedOptions.getInstance().rankOrdinal((String) minimumRankSelect.getSelected());
			boolean specialUnits = LocalizedOptions.getInstance().yesNoOrdinal((String) specialUnitsSelect.getSelected()) == YesNo.YES.ordinal();
			boolean plague = LocalizedOptions.getInstance().yesNoOrdinal((String) plagueSelect.getSelected()) == YesNo.YES.ordinal();
			boolean capitals = LocalizedOptions.getInstance().yesNoOrdinal((String) capitalsSelect.getSelected()) == YesNo.YES.ordinal();
			boolean interdiction = LocalizedOptions.getInstance().yesNoOrdinal((String) interdictionSelect.getSelected()) == YesNo.YES.ordinal();
			boolean stackLimits = LocalizedOptions.getInstance().yesNoOrdinal((String) stackLimitsSelect.getSelected()) == YesNo.YES.ordinal();
			boolean scenario = LocalizedOptions.getInstance().yesNoOrdinal((String) scenarioSelect.getSelected()) == YesNo.YES.ordinal();
			// The group holds placed at index 0 and preset at index 1, in the order buildLayout
			// adds them, so randomDeploy is true when the preset box is checked.
			boolean randomDeploy = initialArmiesGroup.getCheckedIndex() == 1;
			
			boolean valid = true;
			
			// For a scenario, the map must be flagged as a scenario and preset armies are
			// required. The player count must then equal the map's scenarioNumberPlayers, and
			// teams must be none.
			if (scenario) {
				try {
					if (!selectedMap.getJSONArray("isScenario").getBoolean(0)) {
						owner.showDialog("errorCreateScenario", null);
						valid = false;
					}
					if (!randomDeploy) {
						owner.showDialog("errorCreateScenarioPreset", null);
						valid = false;
					}
					
					int scenarioPlayers = selectedMap.getJSONArray("scenarioNumberPlayers").getInt(0);
					// The valid guard means this dialog appears only if the earlier scenario
					// checks passed. For example, a scenario for 3 players with the spinner at 4
					// shows the dialog with "3".
					if (valid && scenarioPlayers != totalPlayers) {
						owner.showDialog("errorScenarioNumberOfPlayers", Integer.valueOf(scenarioPlayers).toString());
						valid = false;
					}
					if (valid && team != AiPlayers.NONE.ordinal()) {
						owner.showDialog("errorScenarioTeam", null);
						valid = false;
					}
				} catch (Exception e) {
					// A map that was not found or lacks its scenario data has no scenario.
					owner.showDialog("errorCreateScenario", null);
					valid = false;
				}
			}
			
			// mapType is refreshed from the current selection here, while the scenario checks
			// above used selectedMap.
			mapType = LocalizedOptions.getInstance().mapOrdinal((String) mapSelect.getSelected());
			int scoring = LocalizedOptions.getInstance().scoringOrdinal((String) scoringSelect.getSelected());
			
			// The 5, 7 and 15 minute timers are refused above 4 players; for example, 5 players
			// with minutes5 fails.
			if (totalPlayers > 4 && (turnDuration == TurnTimer.MINUTES5.ordinal()
					|| turnDuration == TurnTimer.MINUTES7.ordinal()
					|| turnDuration == TurnTimer.MINUTES15.ordinal())) {
				owner.showDialog("errorRealTimeLimit", null);
				valid = false;
			}
			if (totalPlayers == 2 && turnOrder == TurnOrder.SIMULTANEOUS.ordinal()) {
				owner.showDialog("errorTwoPlayerSimul", null);
				valid = false;
			}
			if (team != AiPlayers.NONE.ordinal() && scoring == VictoryMode.ELIMINATION.ordinal()) {
				owner.showDialog("errorTeamWinnerTakesAll", null);
				valid = false;
			}
			if (turnLimit != TurnLimit.NONE.ordinal() && scoring == VictoryMode.ELIMINATION.ordinal()) {
				owner.showDialog("errorTurnLimitTakesAll", null);
				valid = false;
			}
			// Within the spinner's 2 to 10 range, teams of three pass only with 6 or 9 players.
			if (team == AiPlayers.THREE_PLAYERS.ordinal()
					&& (totalPlayers == 2 || totalPlayers == 3 || totalPlayers == 4 || totalPlayers == 5
							|| totalPlayers == 7 || totalPlayers == 8 || totalPlayers == 10)) {
				owner.showDialog("errorGameThreePlayers", null);
				valid = false;
			}
			// Teams of two pass only with 4, 6, 8 or 10 players.
			if (team == AiPlayers.TWO_PLAYERS.ordinal()
					&& (totalPlayers == 2 || totalPlayers == 3 || totalPlayers == 5 || totalPlayers == 7 || totalPlayers == 9)) {
				owner.showDialog("errorGameTwoPlayers", null);
				valid = false;
			}
			// Alternating turn order is refused when teams are none.
			if (team == AiPlayers.NONE.ordinal() && turnOrder == TurnOrder.ALTERNATING.ordinal()) {
				owner.showDialog("errorGameOrder", null);
				valid = false;
			}
			
			// The rank check runs only when both settings exist. A non-numeric value makes
			// Integer.valueOf throw, the outer catch logs it, and nothing is sent. For example,
			// minimum rank index 2 against a computed rank of 1 shows errorCreateRank.
			String gamesCompleted = TelroBexGame.getInstance().getUserSetting("games_completed");
			String score = TelroBexGame.getInstance().getUserSetting("score");
			if (gamesCompleted != null && score != null) {
				if (minimumRank > Util.getRank(Integer.valueOf(gamesCompleted).intValue(),
						Integer.valueOf(score).intValue())) {
					owner.showDialog("errorCreateRank", null);
					valid = false;
				}
			}
			if (specialUnits && cards == CardMode.NO_CARDS.ordinal()) {
				owner.showDialog("errorSpecialUnitsCards", null);
				valid = false;
			}
			if (interdiction && !capitals) {
				owner.showDialog("errorCapitalInterdiction", null);
				valid = false;
			}
			
			// Player count, deploy mode and the six flags are always sent; each ordinal field is
			// sent only when it is not -1.
			if (valid) {
				params.put("user_id", userId);
				params.put("total_players", totalPlayers);
				params.put("is_random_deploy", randomDeploy);
				if (fortification != -1) {
					params.put("fortification", fortification);
				}
				if (turnOrder != -1) {
					params.put("turn_order", turnOrder);
				}
				if (cards != -1) {
					params.put("cards", cards);
				}
				if (team != -1) {
					params.put("team", team);
				}
				if (turnDuration != -1) {
					params.put("turn_duration", turnDuration);
				}
				if (turnLimit != -1) {
					params.put("turn_limit", turnLimit);
				}
				if (mapType != -1) {
					params.put("map_type", mapType);
				}
				if (scoring != -1) {
					params.put("scoring", scoring);
				}
				if (minimumRank != -1) {
					params.put("minimum_rank", minimumRank);
				}
				params.put("is_special_units", specialUnits);
				params.put("is_plague", plague);
				params.put("is_capitals", capitals);
				params.put("is_interdiction", interdiction);
				params.put("is_stack_limits", stackLimits);
				params.put("is_scenario", scenario);
				params.put("password", "");
				TelroBexGame.getInstance().socket.emit("createGame", params);
			} else {
				Gdx.app.log("createGame", "invalidGame");
			}
		} catch (Exception e) {
			Gdx.app.log("createGame", "Error: " + e.toString());
		}
	}
	
	/**
	 * Re-enables the create button; before the first build there is no button and nothing happens.
	 */
	public final void enableCreateButton() {
		if (createButton != null) {
			createButton.setDisabled(false);
		}
	}
	
	/**
	 * Drops all children and builds new widgets into the fields, so earlier selections are lost
	 * and only mode carries over. Each row of content has three cells, and the last one expands to
	 * push the first two to the left.
	 */
	public final void buildLayout() {
		clear();
		clearChildren();
		
		final Table content = new Table();
		
		content.columnDefaults(0).padRight(20);
		
		content.add(new Label(bundle.get("createAGame"), skin, "orange")).left().padBottom(20);
		content.add(new Label("", skin));
		content.add(new Label("", skin)).expandX().fillX().row();
		
		panes = new Stack();
		
		Table modeButtons = new Table();
		
		basicButton = new TextButton(bundle.get("basic"), skin, mode == Mode.BASIC ? "emphasis-colored" : "default");
		basicButton.addListener(new ModeSwitchListener(this));
		advancedButton = new TextButton(bundle.get("advanced"), skin, mode == Mode.ADVANCED ? "emphasis-colored" : "default");
		advancedButton.addListener(new ModeSwitchHideListener(this));
		
		// Both mode buttons get the same minimum width, the larger of their preferred widths. When
		// the widths are equal, neither branch runs and basic's width stands.
		float maxSize = basicButton.getPrefWidth();
		
		if (basicButton.getPrefWidth() > advancedButton.getPrefWidth()) {
			maxSize = basicButton.getPrefWidth();
		}
		if (advancedButton.getPrefWidth() > basicButton.getPrefWidth()) {
			maxSize = advancedButton.getPrefWidth();
		}
		
			modeButtons.add(basicButton).padLeft(10).minWidth(maxSize).top().left();
			modeButtons.add(advancedButton).padLeft(10).minWidth(maxSize);
		
		content.add(modeButtons).padBottom(20);
		content.add(new Label("", skin));
		content.add(new Label("", skin)).expandX().fillX().row();
		
		Table t3 = new Table();
			t3.columnDefaults(0).padRight(20).padLeft(15);
		mapSelect = createMapSelect();
			Array<String> maps = mapSelect.getItems();
			
			// Selects the item whose ordinal is CLASSIC. If several match, the last one wins; if
			// none match, the box keeps its first item.
			for (int i = 0; i < maps.size; i++) {
				if (LocalizedOptions.getInstance().mapOrdinal((String) maps.get(i)) == MapType.CLASSIC.ordinal()) {
					mapSelect.setSelectedIndex(i);
				}
			}
		
			t3.add(new Label(bundle.get("mapLabel"), skin, "small")).padTop(10).left();
			t3.add(mapSelect).fillX().pad(5).padRight(10).padTop(10).left();
			t3.row();
		
		// The map's id is taken to be its ordinal here, and the preview row and mapPreview are set
		// only when a thumbnail is found.
		mapType = LocalizedOptions.getInstance().mapOrdinal((String) mapSelect.getSelected());
        selectedMap = getMapById(mapType);
		Image mapThumbnail = getMapImage(selectedMap);
		
		if (mapThumbnail != null) {
			//thumbnail
			t3.add(new Label("", skin)).left();
			mapPreview = new Table();
			mapPreview.setBackground(mapThumbnail.getDrawable());
			t3.add(mapPreview).pad(5).left();
			t3.row();
		}
		
		mapSelect.addListener(new ScenarioSelectionListener(this));
		
		// Every yes/no box lists yes at index 0 and no at index 1, so setSelectedIndex(1) defaults
		// to no. createGame reads the text back through yesNoOrdinal.
		scenarioSelect = new ScenarioSelectBox(this, skin, "default");
		scenarioSelect.setItems(new String[] { bundle.get("yes"), bundle.get("no") });
			t3.add(new Label(bundle.get("scenario"), skin, "small")).left();
			t3.add(scenarioSelect).fillX().pad(5).padRight(10).left();
			t3.row();
		
		scenarioSelect.setSelectedIndex(1);
		scenarioSelect.addListener(new ScenarioPlayerCountListener(this));
		
		// The spinner starts at 4 with a step of 1, bounded to 2 through 10; createGame's team
		// rules list counts within this range.
		playerCount = new Spinner(4, 1d, true, Spinner.Orientation.HORIZONTAL, skin);
		playerCount.setMinimum(2);
        playerCount.setMaximum(10);
		t3.add(new Label(bundle.get("numberOfPlayersLabel"), skin, "small")).padTop(5).left();
		t3.add(playerCount).width(80).pad(5).padTop(15).padBottom(10).left();
		t3.row();
		
		turnOrderSelect = new TurnOrderSelectBox(this, skin, "default");
		turnOrderSelect.setItems(new String[] { bundle.get("sequential"), bundle.get("simultaneous") });
			t3.add(new Label(bundle.get("turnOrder"), skin, "small")).left();
			t3.add(turnOrderSelect).fillX().pad(5).padRight(10).left();
			t3.row();
		
		t3.add(new Label(bundle.get("initialArmies"), skin, "small")).left();
		
			Table buttonTable = new Table();
			buttonTable.bottom();
			// At most one and at least one box is checked at any time, with the last one unchecked
			// when another is picked. setChecked picks a box by its text, so preset starts
			// checked.
			initialArmiesGroup = new ButtonGroup();
			CheckBox preset = new CheckBox(bundle.get("preset"), skin);
			CheckBox placed = new CheckBox(bundle.get("placed"), skin);
			
				// The order of adding sets the index createGame reads (placed 0, preset 1), while
				// buttonTable shows preset first.
				initialArmiesGroup.add(placed);
				initialArmiesGroup.add(preset);
				
				initialArmiesGroup.setMaxCheckCount(1);
				initialArmiesGroup.setMinCheckCount(1);
				initialArmiesGroup.setUncheckLast(true);
				initialArmiesGroup.setChecked(bundle.get("preset"));
				
				buttonTable.add(preset).left().top();
				buttonTable.add(placed).left().padLeft(10).top().row();
				
			t3.add(buttonTable).pad(10).left();
			t3.row();
		
		// Defaults to simultaneous, which createGame refuses only for 2 players; the default count
		// is 4.
		turnOrderSelect.setSelectedIndex(1);
		
		bonusCardsSelect = new BonusCardsSelectBox(this, skin, "default");
		bonusCardsSelect.setItems(new String[] { bundle.get("none"), bundle.get("flatRate"), bundle.get("escalating"), bundle.get("repeating"), bundle.get("constant"), bundle.get("annihilation") });
			t3.add(new Label(bundle.get("bonusCards"), skin, "small")).left();
			t3.add(bonusCardsSelect).fillX().pad(5).padRight(10).left();
			t3.row();
		
		// Defaults to flat rate, so the special units rule passes unless cards are set to none.
		bonusCardsSelect.setSelectedIndex(1);
		
		fortificationsSelect = new FortificationsSelectBox(this, skin, "default");
		fortificationsSelect.setItems(new String[] { bundle.get("adjacent"), bundle.get("bordering"), bundle.get("connected"), bundle.get("unlimited") });
			t3.add(new Label(bundle.get("fortifications"), skin, "small")).left();
			t3.add(fortificationsSelect).fillX().pad(5).padRight(10).left();
			t3.row();
		
		// Defaults to connected.
		fortificationsSelect.setSelectedIndex(2);
		
		turnDurationSelect = new TurnDurationSelectBox(this, skin, "default");
		turnDurationSelect.setItems(new String[] { bundle.get("minutes5"), bundle.get("minutes7"), bundle.get("hours18"), bundle.get("hours24") });
			t3.add(new Label(bundle.get("turnDuration"), skin, "small")).left();
			t3.add(turnDurationSelect).fillX().pad(5).padRight(10).left();
			t3.row();

		// Defaults to the 24 hour timer, which the real-time rule does not restrict.
		turnDurationSelect.setSelectedIndex(3);
		
		turnLimitSelect = new TurnLimitSelectBox(this, skin, "default");
		// No default is set, so the first item, none, stays selected.
		turnLimitSelect.setItems(new String[] { bundle.get("none"), "10 " + bundle.get("turns"), "20 " + bundle.get("turns"), "30 " + bundle.get("turns"), "50 " + bundle.get("turns"), "100 " + bundle.get("turns") });
			t3.add(new Label(bundle.get("turnLimit"), skin, "small")).left();
			t3.add(turnLimitSelect).fillX().pad(5).padRight(10).left();
			t3.row();
		
		scoringSelect = new ScoringSelectBox(this, skin, "default");
		scoringSelect.setItems(new String[] { bundle.get("none"), bundle.get("winnerTakesAll"), bundle.get("elimination") });
			t3.add(new Label(bundle.get("scoring"), skin, "small")).left();
			t3.add(scoringSelect).fillX().pad(5).padRight(10).left();
			t3.row();
		
		// Defaults to winner takes all, so the turn limit and team rules aimed at elimination do
		// not fire by default.
		scoringSelect.setSelectedIndex(1);
		
		// Left on none, which passes the scenario team rule but fails the alternating order rule.
		teamsSelect = new TeamsSelectBox(this, skin, "default");
		teamsSelect.setItems(new String[] { bundle.get("none"), bundle.get("twoPlayers"), bundle.get("threePlayers") });
			t3.add(new Label(bundle.get("teams"), skin, "small")).left();
			t3.add(teamsSelect).fillX().pad(5).padRight(10).padBottom(10).left();
			t3.row();
			
		specialUnitsSelect = new SpecialUnitsSelectBox(this, skin, "default");
		specialUnitsSelect.setItems(new String[] { bundle.get("yes"), bundle.get("no") });
		
		specialUnitsSelect.setSelectedIndex(1);
		
		Table advancedSettings = new Table();
			advancedSettings.columnDefaults(0).padRight(20);
			advancedSettings.add(new Label(bundle.get("specialUnits"), skin, "small")).left();
			advancedSettings.add(specialUnitsSelect).fillX().pad(5).padTop(10).padRight(10).left();
			advancedSettings.row();
			
		plagueSelect = new PlagueSelectBox(this, skin, "default");
		plagueSelect.setItems(new String[] { bundle.get("yes"), bundle.get("no") });
		
		plagueSelect.setSelectedIndex(1);
		
			advancedSettings.add(new Label(bundle.get("plague"), skin, "small")).left();
			advancedSettings.add(plagueSelect).fillX().pad(5).padRight(10).left();
			advancedSettings.row();
	
		capitalsSelect = new CapitalsSelectBox(this, skin, "default");
		capitalsSelect.setItems(new String[] { bundle.get("yes"), bundle.get("no") });
		
		capitalsSelect.setSelectedIndex(1);
		
			advancedSettings.add(new Label(bundle.get("capitals"), skin, "small")).left();
			advancedSettings.add(capitalsSelect).fillX().pad(5).padRight(10).left();
			advancedSettings.row();
			
		interdictionSelect = new InterdictionSelectBox(this, skin, "default");
		interdictionSelect.setItems(new String[] { bundle.get("yes"), bundle.get("no") });
		
		interdictionSelect.setSelectedIndex(1);

			advancedSettings.add(new Label(bundle.get("interdiction"), skin, "small")).left();
			advancedSettings.add(interdictionSelect).fillX().pad(5).padRight(10).left();
			advancedSettings.row();
		
		stackLimitsSelect = new StackLimitsSelectBox(this, skin, "default");
		stackLimitsSelect.setItems(new String[] { bundle.get("yes"), bundle.get("no") });
		
		stackLimitsSelect.setSelectedIndex(1);

			advancedSettings.add(new Label(bundle.get("stackLimits"), skin, "small")).left();
			advancedSettings.add(stackLimitsSelect).fillX().pad(5).padRight(10).left();
			advancedSettings.row();
		
		minimumRankSelect = new MinimumRankSelectBox(this, skin, "default");
		// The selected index must line up with the ranks returned by Util.getRank for the comparison in
		// createGame to hold.
		minimumRankSelect.setItems(new String[] { bundle.get("recruit"), bundle.get("apprentice"), bundle.get("cadet"), bundle.get("private") });

			advancedSettings.add(new Label(bundle.get("minimumRank"), skin, "small")).left();
			advancedSettings.add(minimumRankSelect).fillX().pad(5).padRight(10).left();
			advancedSettings.row();
			
			// An empty label that takes up the spare height so the advanced rows stay at the top.
			advancedSettings.add(new Label("", skin)).expandY().fillY().row();
		
		// Both panes go into one Stack and share the same area; visibility decides which one is
		// drawn.
		basicPane = new ScrollPane(t3, skin, "default-subtle");
		advancedPane = new ScrollPane(advancedSettings, skin, "default-subtle");
		
		panes.add(basicPane);
		panes.add(advancedPane);
			
		content.add(panes).colspan(3).left().row();
		
		createButton = new TextButton(bundle.get("create"), skin, "default");
		createButton.addListener(new DisableButtonListener(this));
		
		// Applies the remembered mode only after both panes exist, so the show method's null
		// guards pass.
		if (mode == Mode.BASIC) {
			showBasicPanel();
		} else if (mode == Mode.ADVANCED) {
			showAdvancedPanel();
		}
		
		content.add(createButton).width(200).colspan(2).pad(5).padTop(20).right();
		content.add(new Label("", skin)).expandX().fillX().row();
		
		add(content).top().left().expand().padTop(15).padLeft(15).fillX();
	}
	
	/**
	 * Each time the panel is shown, the button is enabled and the whole layout is rebuilt, which
	 * discards earlier selections except mode. Hiding the panel leaves the widgets as they are.
	 */
	@Override
	public final void setVisible(boolean visible) {
		super.setVisible(visible);
		
		if (visible == true) {
			if (createButton != null) {
				createButton.setDisabled(false);
			}
			buildLayout();
		}
	}
}
