/*
 * Keeps the last game JSON from the server and redraws the board and sidebar from it through
 * render, which most handlers, clicks and plan changes end with. Server pushes swap a single
 * country or player inside game via replace. render then derives me and the phase and rebuilds the
 * board buttons, players, phase panel, cards and slot info, clearing and re-adding every drag
 * source and drop target. User input is carried by selectionMode and selectedSlot (what the next
 * slot click means), the plan of armies kept locally until submitDeployment, and four spinners
 * whose amounts go into the emitted events. Every event goes out through send, which does nothing
 * while game is null.
 */
package org.telrobex.client.ui.deployment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.labels.Util;
import org.telrobex.client.model.DefenderType;
import org.telrobex.client.model.GamePhase;
import org.telrobex.client.ui.components.SlotButton;
import org.telrobex.client.ui.components.Spinner;
import org.telrobex.client.ui.dialogs.AttackSettingsDialog;
import org.telrobex.client.ui.dialogs.CardsDialog;
import org.telrobex.client.ui.dialogs.ChatDialog;
import org.telrobex.client.ui.dialogs.GameLogDialog;
import org.telrobex.client.ui.dialogs.GameOptionsDialog;
import org.telrobex.client.ui.dialogs.GameStatsDialog;
import org.telrobex.client.ui.dialogs.RedeemCardsDialog;
import org.telrobex.client.ui.dialogs.ViewUserDialog;
import org.telrobex.client.ui.dialogs.WrappedTextDialog;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * In-game stage: the board (one SlotButton per country on the map image) on the left, and a
 * 302-wide sidebar with the header, toolbar, players, the panel of the current phase, cards, slot
 * info and the game chat. Everything is rebuilt from game, which stays null until getGameReply.
 *
 * Events sent; each payload also has game_id:int and user_id:int (countries are slot indexes):
 * getGame {game_id}, getLog {}, getChat {}, chatGame {chat}, deploy {country_id, armies},
 * placeCapital {country_id}, placeUnit {country_id, type}, moveUnit {from_country_id,
 * to_country_id, type}, attack {from_country_id, to_country_id, armies (the most it may lose),
 * mode (0 one roll, 1 until dead)}, advance {from_country_id, to_country_id, armies}, fortify
 * {from_country_id, to_country_id, armies}, endAttack {}, endTurn {}, playCards {card:[card
 * ids]}; getUserSettings {user_id:str} without game_id. The dialogs send endDeploy, surrender,
 * togglePause and redeemCard.
 *
 * Read: game.map_width/map_height; game.country[] {id (the slot index), name, player_id|null,
 * armies, x, y (map pixels, y from the top), neighbour:[ids], unit:[DefenderType ordinals],
 * is_capital}; player.reinforcements (armies to deploy), player.unit[] (units not yet placed),
 * player.card[] {id, name, type, template_id}. Pushes: deployReply {game_id, country, player},
 * playerUpdate {game_id, player}, countryUpdate {game_id, country}, countryCapturedReply
 * {game_id, from_country, to_country, max (armies that may advance)}, attackReply {result:
 * {game_id, from_country, to_country}}, getChatReply {result:{game_id, chat:[{username,
 * text}]}}, getLogReply {result:{text}}, updateGameReply {result:game}.
 * The phase follows the player's flags: red status none, !is_turn_started deploy,
 * !is_performed_move attack, else fortify (MOVE).
 */
public final class DeploymentDialog extends Stage {

	/** What the pending selection on the board is for. */
	static enum SelectionMode {
		/**
		 * NONE: a slot click starts fresh. DEPLOY: amountSlider plans armies for selectedSlot.
		 * SOURCE: selectedSlot is the attack or fortify source. ADVANCE: maxSlider moves armies
		 * from advanceFrom into the captured selectedSlot.
		 */
		NONE, DEPLOY, SOURCE, ADVANCE
	}

	/** Null until the game loads. */
	public Group board;
	/**
	 * 0 while the player can't act, else a GamePhase value. render compares it with derivePhase
	 * and resets the plan and the selection on any change.
	 */
	int phase;
	/**
	 * -1 means no slot. buildBoard shows the slot with this id, and advanceFrom, as checked.
	 */
	int selectedSlot = -1;
	SelectionMode selectionMode = SelectionMode.NONE;
	/**
	 * Replaced whole by showGame and updateGame; single countries and players are swapped inside
	 * it by replace.
	 */
	JSONObject game;
	/**
	 * A player id, not a user id; while it is -1, the view, surrender and pause actions stay off
	 * the players list.
	 */
	int selectedPlayerId = -1;

	private Skin skin = TelroBexGame.getInstance().getSkin();
	private I18NBundle bundle = TelroBexGame.assets.bundle;
	/**
	 * Cleared on every render, since its sources and targets belong to actors that the builders
	 * throw away.
	 */
	private DragAndDrop dragAndDrop = new DragAndDrop();

	Table unitTable = new Table();
	Table selectionTable = new Table();
	Table chatTable = new Table();
	/**
	 * Deploy amount; its range becomes 1..armies left when a country is opened.
	 */
	Spinner amountSlider = new Spinner(1, 1d, true, Spinner.Orientation.HORIZONTAL, skin);
	/**
	 * Armies sent with attack; its range is 1 to the source's armies minus one.
	 */
	Spinner firstSlider = new Spinner(1, 1d, true, Spinner.Orientation.HORIZONTAL, skin);
	/**
	 * Fortify amount; fortify caps it again by the dragged token's count.
	 */
	Spinner secondSlider = new Spinner(1, 1d, true, Spinner.Orientation.HORIZONTAL, skin);
	/**
	 * Advance amount after a capture; it starts at 0 and gets the range 0..max in
	 * showCountryCaptured.
	 */
	Spinner maxSlider = new Spinner(0, 1d, true, Spinner.Orientation.HORIZONTAL, skin);
	/**
	 * Package-visible so the listeners can reach them; enableButtons turns all of them back on.
	 */
	TextButton autoDeployButton, clearButton, endAttackButton, endTurnButton, deployButton, refreshButton, endDeployButton;

	private TextButton confirmButton, cancelButton, playButton, maxAmountButton, maxFirstButton, maxSecondButton, maxAdvanceButton, surrenderButton;
	private Table playerActions = new Table();
	private Table playersTable = new Table();
	private Table phaseTable = new Table();
	private Table cardsTable = new Table();
	private Table slotInfoTable = new Table();
	private Label titleLabel = new Label("", skin, "medium-blue");
	private Label roundLabel = new Label("", skin, "small");
	private Label phaseLabel = new Label("", skin, "small-orange");
	private Label timeLabel = new Label("", skin, "small");
	private ScrollPane boardPane = new ScrollPane(null, skin, "no-bg");
	private ScrollPane chatScroll = new ScrollPane(chatTable, skin, "default");

	/** The player of this user in game; null while game is null. */
	private JSONObject me;
	/**
	 * False from setDeploying(false) until putPlayer sees this user again or a whole game arrives.
	 * While it is false, derivePhase gives 0 instead of DEPLOY.
	 */
	private boolean deploying = true;
	/**
	 * Whether the previous render had a game, so the first load plays no turn sound.
	 */
	private boolean loaded;
	/**
	 * Reset only by showGame, so the alarm sounds at most once per shown game.
	 */
	private boolean alarmPlayed;
	/** Armies planned per slot, not yet sent. */
	private TreeMap<Integer, Integer> plan = new TreeMap<Integer, Integer>();
	/**
	 * The source of the captured country during ADVANCE, else -1.
	 */
	private int advanceFrom = -1;
	/**
	 * The slot shown in slotInfoTable; it is kept across renders, so the info follows state
	 * updates.
	 */
	private int infoSlot = -1;

	private Dialog disconnectDialog;
	private ChatDialog chatDialog;
	private CardsDialog cardsDialog;
	private RedeemCardsDialog redeemDialog;
	private GameLogDialog logDialog;
	private GameStatsDialog statsDialog;
	private GameOptionsDialog optionsDialog;
	private AttackSettingsDialog settingsDialog;

	public DeploymentDialog() {
		super(new ScreenViewport());

		// The buttons are made once here and re-added to the rebuilt tables on each render, so
		// their listeners and disabled state outlive a rebuild.
		confirmButton = button("apply", new ActionAListener(this));
		cancelButton = button("cancel", new ActionBListener(this));
		maxAmountButton = button("max", new MaxValueTouchListener(this));
		maxFirstButton = button("max", new MaxFirstSliderTouchListener(this));
		maxSecondButton = button("max", new MaxSecondSliderTouchListener(this));
		maxAdvanceButton = button("max", new MaxSliderTouchListener(this));
		autoDeployButton = button("automatically", new DisableCFocusListener(this));
		clearButton = button("clear", new FocusDListener(this));
		deployButton = button("deploy", new DisableGFocusListener(this));
		endDeployButton = button("endDeploy", new FirstActionClickListener(this));
		endAttackButton = button("endAttack", new DisableEListener(this));
		endTurnButton = button("endTurn", new DisableFListener(this));
		playButton = button("play", new ApplyChangeListener(this));
		refreshButton = button("refresh", new DisableAndRefreshListener(this));
		// Added under the players list only while a player is selected.
		playerActions.add(button("view", new ConditionalPlayerActionListener(this))).pad(2);
		playerActions.add(surrenderButton = button("surrender", new ConditionalFleetActionListener(this))).pad(2);
		playerActions.add(button("pause", new ConditionalSecondFleetActionListener(this))).pad(2);

		Table toolbar = new Table();
		toolbar.defaults().pad(2).fillX().uniformX();
		toolbar.add(button("cards", new SecondActionClickListener(this)));
		toolbar.add(button("gameLog", new ThirdActionClickListener(this))).row();
		toolbar.add(button("gameStats", new FourthActionClickListener(this)));
		toolbar.add(button("gameOptions", new FifthActionClickListener(this))).row();
		toolbar.add(button("attackSettings", new ScaleEffectListener(this)));
		toolbar.add(refreshButton).row();
		toolbar.add(button("myGames", new RefreshListener(this)));

		TextField chatField = new TextField("", skin);
		// A chat line can hold at most 200 characters.
		chatField.setMaxLength(200);
		chatField.addListener(new TextFieldEnterListener(this, chatField));

		// Top to bottom: header, toolbar, players, phase panel, cards, slot info, chat.
		Table sidebar = new Table();
		sidebar.top().pad(5);
		sidebar.add(titleLabel).left().row();
		sidebar.add(roundLabel).left().row();
		sidebar.add(phaseLabel).left().row();
		sidebar.add(timeLabel).left().padBottom(5).row();
		sidebar.add(toolbar).left().padBottom(10).row();
		sidebar.add(playersTable).fillX().padBottom(10).row();
		sidebar.add(phaseTable).left().padBottom(10).row();
		sidebar.add(cardsTable).left().padBottom(10).row();
		sidebar.add(slotInfoTable).left().padBottom(10).row();
		sidebar.add(new Label(bundle.get("chat"), skin, "small")).left().row();
		chatTable.top().left();
		// 290 wide plus 5 padding on each side fills 300 of the 302-pixel sidebar column.
		sidebar.add(chatScroll).width(290).height(150).row();
		sidebar.add(chatField).width(290).padTop(5).row();

		final Table table = new Table();
		table.setFillParent(true);
		table.add(boardPane).expand().fill();
		// The sidebar column is fixed at 302; the board pane takes the rest of the width and
		// scrolls.
		table.add(new ScrollPane(sidebar, skin, "no-bg")).width(302.0f).fillY();
		this.addActor(table);
		// With game still null this only clears the tables; board stays null until a game with
		// countries arrives.
		this.render();
	}

	/**
	 * key is an I18N bundle key for the label; every button uses the skin's default style.
	 */
	private TextButton button(String key, EventListener listener) {
		TextButton button = new TextButton(bundle.get(key), skin, "default");
		button.addListener(listener);
		return button;
	}

	// ------------------------------------------------------------------------------------------
	// MainScreen

	public final void resize(int width, int height) {
		// true centres the camera, so the stage's origin stays at the screen's bottom left after a
		// resize.
		getViewport().update(width, height, true);
	}

	/**
	 * Once a second: the countdown to date_round_ending, and the alarm once the player has less
	 * than a minute left for a move.
	 */
	public final void tick() {
		if (game == null) {
			return;
		}
		// Shown while the game is paused or completed, or when the time can't be computed.
		String time = "--:--:--";
		try {
			if (!game.optBoolean("is_paused") && !game.optBoolean("is_completed")) {
				time = Util.getTimeRemaining(game.optString("date_round_started"), game.optString("date_round_ending"));
			}
		} catch (Exception e) {
			Gdx.app.log("GameStage tick", "Error: " + e.toString());
		}
		timeLabel.setText(bundle.get("timeRemainingLabel") + " " + time);
		// A remaining time that starts with 00:00: is under a minute; the placeholder never
		// matches, and phase 0 means the player has nothing to do.
		if (phase != 0 && time.startsWith("00:00:") && !alarmPlayed) {
			alarmPlayed = true;
			UiSounds.playSound(SoundManagerHolder.sounds.alarmSound, 0.2f);
		}
	}

	/** getGameReply: a new game to show. */
	public final void showGame(JSONObject data) {
		// A new game restarts deploying and the alarm, then asks for its chat, which showChat
		// draws.
		game = data;
		deploying = true;
		alarmPlayed = false;
		enableButtons();
		render();
		send("getChat", request());
	}

	/** updateGameReply: the whole game again. */
	public final void updateGame(JSONObject data) {
		if (isThisGame(data)) {
			// Unlike showGame, this leaves alarmPlayed and the chat as they are.
			game = data;
			deploying = true;
			enableButtons();
			render();
		}
	}

	/** deployReply: the country deployed to and the deploying player. */
	public final void showDeploy(JSONObject data) {
		if (isThisGame(data)) {
			SoundManagerHolder.sounds.playMarch(0.2f);
			// Both parts go into game before the single render.
			putCountry(data.optJSONObject("country"));
			putPlayer(data.optJSONObject("player"));
			render();
		}
	}

	/** playerUpdate */
	public final void updatePlayer(JSONObject data) {
		if (isThisGame(data)) {
			putPlayer(data.optJSONObject("player"));
			enableButtons();
			render();
		}
	}

	/** countryUpdate */
	public final void updateCountry(JSONObject data) {
		if (isThisGame(data)) {
			putCountry(data.optJSONObject("country"));
			render();
		}
	}

	/**
	 * countryCapturedReply. When this player took the country, the armies behind advance at once
	 * or after the advance slider, as the session's advance mode says (1 = automatically).
	 */
	public final void showCountryCaptured(JSONObject data) {
		if (!isThisGame(data)) {
			return;
		}
		UiSounds.playSound(SoundManagerHolder.sounds.cavalryCallSound, 0.2f);
		JSONObject from = data.optJSONObject("from_country");
		JSONObject to = data.optJSONObject("to_country");
		putCountry(from);
		putCountry(to);
		// max, when given, is the number of armies that may advance; otherwise it is the source's
		// armies minus one, so 5 armies give 4. Without from_country it is 0 and nothing advances.
		int armies = from == null ? 0 : data.optInt("max", from.optInt("armies") - 1);
		if (from != null && to != null && isOwn(to) && armies > 0) {
			// Mode 1 sends advance at once; any other mode opens the advance slider, which
			// confirmDeployment sends.
			if (TelroBexGame.getInstance().getUserSession().getAdvanceMode() == 1) {
				advance(from.optInt("id"), to.optInt("id"), armies);
			} else {
				advanceFrom = from.optInt("id");
				selectedSlot = to.optInt("id");
				selectionMode = SelectionMode.ADVANCE;
				// The range is 0..armies and the slider starts at all of them: after a capture
				// from 5 armies with no max, it opens at 4.
				setRange(maxSlider, 0, armies);
				maxSlider.setValue(armies);
			}
		}
		render();
	}

	/** attackReply */
	public final void showAttack(JSONObject data) {
		if (isThisGame(data)) {
			SoundManagerHolder.sounds.playExplosion(0.2f);
			putCountry(data.optJSONObject("from_country"));
			putCountry(data.optJSONObject("to_country"));
			render();
		}
	}

	/** getChatReply: the game chat, oldest line first. */
	public final void showChat(JSONObject data) {
		if (!isThisGame(data)) {
			return;
		}
		// The whole chat is rebuilt from each reply, not appended to.
		chatTable.clear();
		JSONArray lines = data.optJSONArray("chat");
		for (int i = 0; lines != null && i < lines.length(); i++) {
			JSONObject line = lines.optJSONObject(i);
			Label label = new Label(line.optString("username") + ": " + line.optString("text"), skin, styleFor(line.optString("username")));
			label.setWrap(true);
			chatTable.add(label).width(270).left().row();
		}
		// Layout comes first so the pane knows the new height; 1 then scrolls to the bottom, where
		// the newest line is.
		chatScroll.layout();
		chatScroll.setScrollPercentY(1);
	}

	/** getLogReply */
	public final void showLog(JSONObject data) {
		if (logDialog == null) {
			logDialog = new GameLogDialog("", skin, bundle);
			logDialog.button(bundle.get("close"), true).padBottom(10);
		}
		// Every player's cards go into one array for the log dialog.
		JSONArray cards = new JSONArray();
		JSONArray players = game == null ? null : game.optJSONArray("player");
		for (int i = 0; players != null && i < players.length(); i++) {
			JSONArray playerCards = players.optJSONObject(i).optJSONArray("card");
			for (int j = 0; playerCards != null && j < playerCards.length(); j++) {
				cards.put(playerCards.optJSONObject(j));
			}
		}
		logDialog.showUpdateLog(data, game, cards);
		logDialog.show(this);
		// Scroll focus lets the mouse wheel scroll the log without a click.
		setScrollFocus(logDialog.scrollPane);
	}

	/** A user profile (getUserSettingsReply). */
	public final void showUser(JSONObject user) {
		final ViewUserDialog viewUserDialog = new ViewUserDialog("", this.skin, this.bundle);
		viewUserDialog.showUser(user);
		viewUserDialog.show(this);
	}

	/** Another user asks for a private chat. */
	public final void showChatRequest(JSONObject request) {
		// getChatDialog creates the dialog on first use, so chatDialog is set before show.
		getChatDialog().startAsRecipient(request);
		chatDialog.show(this);
	}

	/** Starts a private chat with a user, from the profile dialog. */
	public final void startChat(int userId, String username) {
		getChatDialog().startRequest(userId, username);
		chatDialog.show(this);
	}

	/** A private chat line. */
	public final void appendChat(String message) {
		// Lines that arrive before any chat dialog exists are dropped.
		if (chatDialog != null) {
			chatDialog.appendChat(message);
		}
	}

	/** The private chat was accepted. */
	public final void onChatAccepted() {
		if (chatDialog != null) {
			chatDialog.onAccepted();
		}
	}

	/** A broadcast (a bundle key). */
	public final void showBroadcast(String key) {
		final WrappedTextDialog wrappedTextDialog = new WrappedTextDialog("", this.skin, this.bundle);
		wrappedTextDialog.addWrappedText(this.bundle.get(key), 470.0f);
		wrappedTextDialog.button(this.bundle.get("close"), true).padBottom(10.0f);
		wrappedTextDialog.show(this);
	}

	/** chatNotify: a new line in the game chat. */
	public final void showChatNotify(String message) {
		UiSounds.playSound(SoundManagerHolder.sounds.chatSound, 0.2f);
		// The notice only triggers a fresh getChat; the new line arrives with its reply.
		send("getChat", request());
	}

	/** Loads the game again. */
	public final void reloadGame() {
		refresh();
	}

	/**
	 * key is a bundle key; every "{}" in its text is replaced by param when given. A server message
	 * ends the wait of the buttons disabled on click.
	 */
	public final void showDialog(final String key, final String param) {
		final Dialog dialog = new Dialog("", this.skin, "default");
		try {
			// String.replace changes every {}: a text Lost {} armies with param 3 gives Lost 3
			// armies.
			dialog.text((param != null) ? this.bundle.get(key).replace("{}", param) : this.bundle.get(key));
			dialog.getContentTable().pad(10.0f);
			dialog.button(this.bundle.get("close"), true).padBottom(10.0f);
			dialog.show(this);
		}
		catch (Exception ex) {
			Gdx.app.log("GameStage showDialog", "Error: " + ex.toString());
		}
		// Outside the try, so the buttons are enabled even when the key is missing.
		this.enableButtons();
	}

	/** The connection was lost; shown once. */
	public final void showDisconnected() {
		// The dialog is kept and never reset, so later disconnects show nothing new.
		if (this.disconnectDialog == null) {
			(this.disconnectDialog = new Dialog("", this.skin, "default")).text(this.bundle.get("errorDisconnect"));
			this.disconnectDialog.getContentTable().pad(10.0f);
			this.disconnectDialog.button(this.bundle.get("close"), true).padBottom(10.0f);
			this.disconnectDialog.show(this);
		}
	}

	/** Keys typed into a text field stay there, so the shortcut handler never sees them. */
	@Override
	public boolean keyDown(int keyCode) {
		// Returns true while a text field has focus, which marks the key as handled.
		return super.keyDown(keyCode) || getKeyboardFocus() instanceof TextField;
	}

	// ------------------------------------------------------------------------------------------
	// KeyboardShortcutHandler

	public final void setArmyCount(int count) {
		// visibleSlider picks the slider by selectionMode; with nothing selected, the count is
		// ignored.
		Spinner slider = visibleSlider();
		if (slider != null) {
			slider.setValue(count);
		}
	}

	/** Plans the armies left: all on the selected country, or spread over the own countries. */
	public final void autoDeploy() {
		if (phase != GamePhase.DEPLOY || me == null) {
			return;
		}
		ArrayList<Integer> own = new ArrayList<Integer>();
		// game is non-null here, since me is only ever found inside game.
		JSONArray countries = game.optJSONArray("country");
		for (int i = 0; countries != null && i < countries.length(); i++) {
			if (isOwn(countries.optJSONObject(i))) {
				own.add(countries.optJSONObject(i).optInt("id"));
			}
		}
		// A country opened for deploying takes all the armies instead of the whole list.
		if (selectionMode == SelectionMode.DEPLOY && selectedSlot != -1) {
			own.clear();
			own.add(selectedSlot);
		}
		// left is read once and then counted down, and armies go round-robin in game order: 5
		// armies over own slots 2, 7 and 9 plan 2 on slot 2, 2 on slot 7 and 1 on slot 9.
		for (int i = 0, left = armiesLeft(); left > 0 && !own.isEmpty(); i++, left--) {
			int slot = own.get(i % own.size());
			plan.put(slot, (plan.containsKey(slot) ? plan.get(slot) : 0) + 1);
		}
		// Drops the selection and renders the new plan.
		cancelDeployment();
	}

	public final void clearDeployment() {
		plan.clear();
		cancelDeployment();
	}

	/** Drops the pending selection, in any phase. */
	public final void resetDeployment() {
		cancelDeployment();
	}

	/** Sends the plan, one deploy per country. */
	public final void submitDeployment() {
		if (phase != GamePhase.DEPLOY) {
			return;
		}
		// One deploy per country, so 3 planned countries send 3 events; a failed put is logged and
		// the rest still go out.
		for (Map.Entry<Integer, Integer> entry : plan.entrySet()) {
			try {
				JSONObject data = request();
				data.put("country_id", entry.getKey().intValue());
				data.put("armies", entry.getValue().intValue());
				send("deploy", data);
			} catch (Exception e) {
				Gdx.app.log("GameStage deploy", "Error: " + e.toString());
			}
		}
		// The plan is dropped without waiting for replies; the board then shows the server's
		// armies as each deployReply arrives.
		plan.clear();
		cancelDeployment();
	}

	// ------------------------------------------------------------------------------------------
	// Listeners and dialogs of this package

	void confirmDeployment() {
		// Deploy adds the slider amount to the plan; addToPlan ignores amounts above the armies
		// left.
		if (phase == GamePhase.DEPLOY && selectionMode == SelectionMode.DEPLOY && selectedSlot != -1) {
			addToPlan(selectedSlot, (int)amountSlider.getValue());
		} else if (selectionMode == SelectionMode.ADVANCE) {
			advance(advanceFrom, selectedSlot, (int)maxSlider.getValue());
		}
		// Either way the selection ends and the board is rebuilt.
		cancelDeployment();
	}

	void cancelDeployment() {
		// Resets every part of the selection; phase and plan are kept.
		selectedSlot = -1;
		advanceFrom = -1;
		selectionMode = SelectionMode.NONE;
		render();
	}

	/** End the deployment: the plan goes out first. */
	void confirmEndDeploy() {
		// Sent before the question, so planned armies go out whether the answer is yes or no.
		submitDeployment();
		EndDeployDialog dialog = new EndDeployDialog(this, "", skin);
		dialog.text(bundle.get("endDeploy") + "?");
		dialog.getContentTable().pad(10.0f);
		dialog.button(bundle.get("yes"), true).button(bundle.get("no"), false).pad(10f);
		dialog.show(this);
	}

	/** Cards: redeemed for special units where the game has them. */
	void showCards() {
		if (me == null) {
			return;
		}
		// Util.isSpecialUnits decides which dialog opens; each dialog is created once and refilled
		// from me and game every time it opens.
		if (Util.isSpecialUnits(game)) {
			if (redeemDialog == null) {
				redeemDialog = new RedeemCardsDialog(this, "", skin, bundle);
			}
			redeemDialog.populate(me, game);
			redeemDialog.show(this);
		} else {
			if (cardsDialog == null) {
				cardsDialog = new CardsDialog("", skin, bundle);
				cardsDialog.button(bundle.get("close"), true).padBottom(10);
			}
			cardsDialog.populate(me, game);
			cardsDialog.show(this);
		}
	}

	/** Game log; the reply opens the dialog. */
	void requestLog() {
		send("getLog", request());
	}

	void showStats() {
		if (game == null) {
			return;
		}
		if (statsDialog == null) {
			statsDialog = new GameStatsDialog("", skin, bundle);
			statsDialog.button(bundle.get("close"), true).padBottom(10);
		}
		statsDialog.setData(game.optJSONArray("player"), game.optJSONArray("country"));
		statsDialog.show(this);
	}

	void showGameOptions() {
		if (game == null) {
			return;
		}
		if (optionsDialog == null) {
			optionsDialog = new GameOptionsDialog("", skin, bundle);
			optionsDialog.button(bundle.get("close"), true).padBottom(10);
		}
		optionsDialog.buildContent(game);
		optionsDialog.show(this);
	}

	/** Profile of the selected player. */
	void viewPlayer() {
		JSONObject player = getPlayer(selectedPlayerId);
		try {
			JSONObject data = new JSONObject();
			// getString sends user_id as a string, as getUserSettings expects, and the event goes
			// out directly, without game_id.
			data.put("user_id", player.getString("user_id"));
			TelroBexGame.getInstance().socket.emit("getUserSettings", data);
		} catch (Exception e) {
			Gdx.app.log("viewPlayer", "Error: " + e.toString());
		}
	}

	void confirmSurrender() {
		Dialog dialog = new SurrenderDialog(this, "", skin, "default");
		dialog.text(bundle.get("surrender") + "?");
		dialog.getContentTable().pad(10.0f);
		dialog.button(bundle.get("yes"), true).button(bundle.get("no"), false).pad(10f);
		dialog.show(this);
	}

	void confirmPause() {
		Dialog dialog = new TogglePauseDialog(this, "", skin, "default");
		dialog.text(bundle.get("pause") + "?");
		dialog.getContentTable().pad(10.0f);
		dialog.button(bundle.get("yes"), true).button(bundle.get("no"), false).pad(10f);
		dialog.show(this);
	}

	void planAutomatically() {
		autoDeploy();
		// Planning sends nothing, so no server reply will enable this button; it is enabled here.
		autoDeployButton.setDisabled(false);
	}

	void clearAll() {
		clearDeployment();
	}

	void sendPlan() {
		submitDeployment();
		// deployReply does not enable buttons, so deployButton is enabled here once the events
		// have gone out.
		deployButton.setDisabled(false);
	}

	void refresh() {
		try {
			JSONObject data = new JSONObject();
			// getInt throws when game is null or has no id; the catch then enables refresh again,
			// since no reply will come.
			data.put("game_id", game.getInt("id"));
			TelroBexGame.getInstance().socket.emit("getGame", data);
		} catch (Exception e) {
			Gdx.app.log("GameStage refresh", "Error: " + e.toString());
			refreshButton.setDisabled(false);
		}
	}

	void selectUser(String userId) {
		JSONArray players = game == null ? null : game.optJSONArray("player");
		for (int i = 0; players != null && i < players.length(); i++) {
			// user_id is compared as a string; the player id of the match is kept, or the last one
			// if several match.
			if (userId.equals(players.optJSONObject(i).optString("user_id"))) {
				selectedPlayerId = players.optJSONObject(i).optInt("id");
			}
		}
		render();
	}

	/** After endDeploy: no more deploying until the server answers. */
	void setDeploying(boolean deploying) {
		// The plan is dropped here, not sent.
		this.deploying = deploying;
		plan.clear();
		cancelDeployment();
	}

	void showSlotInfo(JSONObject country) {
		slotInfoTable.clear();
		// infoSlot becomes -1 when there is no country, so the next render shows nothing.
		infoSlot = country == null ? -1 : country.optInt("id");
		if (country == null) {
			return;
		}
		String name = country.optString("name");
		slotInfoTable.add(new Label(name + (Util.isPlagueTerritory(game, name) ? " (" + bundle.get("plague") + ")" : ""), skin, "small-orange")).left().row();
		// A null player_id becomes -1, which matches no player, so the owner shows as neutral.
		JSONObject owner = getPlayer(country.isNull("player_id") ? -1 : country.optInt("player_id"));
		slotInfoTable.add(new Label(owner == null ? bundle.get("neutral") : owner.optString("username"), skin, styleFor(owner == null ? "" : owner.optString("username")))).left().row();
		slotInfoTable.add(new Label(bundle.get("armies") + ": " + country.optInt("armies") + (country.optBoolean("is_capital") ? ", " + bundle.get("capitals") : ""), skin, "small")).left().row();
		Table units = new Table();
		JSONArray unit = country.optJSONArray("unit");
		for (int i = 0; unit != null && i < unit.length(); i++) {
			Image icon = unitImage(unit.optInt(i));
			units.add(icon).pad(2);
			// Own units can be dragged to another country from here as from the board.
			if (isOwn(country) && unit.optInt(i) == DefenderType.LEADER.ordinal()) {
				// Leader and artillery icons of own countries become drag sources; other unit
				// types are only shown.
				dragAndDrop.addSource(new LeaderDragSource(this, icon, infoSlot));
			} else if (isOwn(country) && unit.optInt(i) == DefenderType.ARTILLERY.ordinal()) {
				dragAndDrop.addSource(new ArtilleryDragSource(this, icon, infoSlot));
			}
		}
		slotInfoTable.add(units).left().row();
	}

	// ------------------------------------------------------------------------------------------
	// Called by the listeners

	void showInvalidChat() {
		WrappedTextDialog dialog = new WrappedTextDialog("", skin, bundle);
		dialog.addWrappedText(bundle.get("errorInvalidChat"), 470);
		dialog.button(bundle.get("close"), true).padBottom(10);
		dialog.show(this);
	}

	void sendChat(String text) {
		try {
			JSONObject data = request();
			data.put("chat", text);
			send("chatGame", data);
		} catch (Exception e) {
			Gdx.app.log("GameStage chatGame", "Error: " + e.toString());
		}
	}

	/** A dragged unit: {type, from, to}. */
	void moveUnit(String[] move) {
		// The order is type, from, to; parseInt throws NumberFormatException on a non-number.
		moveUnit(Integer.parseInt(move[0]), Integer.parseInt(move[1]), Integer.parseInt(move[2]));
	}

	void selectSlot(int slot) {
		// Clearing with -1 also ends the mode; any other slot keeps the current mode.
		selectedSlot = slot;
		if (slot == -1) {
			selectionMode = SelectionMode.NONE;
		}
		render();
	}

	/** Plays the cards ticked in the cards table. */
	void playCards() {
		JSONArray ids = new JSONArray();
		JSONArray cards = me == null ? null : me.optJSONArray("card");
		for (int i = 0; cards != null && i < cards.length(); i++) {
			// selected is read from the card objects in me, which buildCards also uses to check
			// the boxes, so ticks last until a new player object replaces them.
			if (cards.optJSONObject(i).optBoolean("selected")) {
				ids.put(cards.optJSONObject(i).optInt("id"));
			}
		}
		try {
			JSONObject data = request();
			data.put("card", ids);
			// Sent even when no card is ticked, with an empty array.
			send("playCards", data);
			UiSounds.playSound(SoundManagerHolder.sounds.cardSetSound, 0.2f);
		} catch (Exception e) {
			Gdx.app.log("GameStage playCards", "Error: " + e.toString());
		}
	}

	void showAttackSettings() {
		if (settingsDialog == null) {
			settingsDialog = new AttackSettingsDialog(this, "", skin, bundle);
		}
		settingsDialog.show(this);
	}

	void placeCapital(int slot) {
		// Only own countries; a drop anywhere else sends nothing.
		if (isOwn(getCountry(slot))) {
			try {
				JSONObject data = request();
				data.put("country_id", slot);
				send("placeCapital", data);
			} catch (Exception e) {
				Gdx.app.log("GameStage placeCapital", "Error: " + e.toString());
			}
		}
	}

	/** End of the attack phase. */
	void endAttack() {
		send("endAttack", request());
		cancelDeployment();
	}

	/** End of the turn. */
	void endTurn() {
		send("endTurn", request());
		cancelDeployment();
	}

	/** Back to the lobby. */
	void backToLobby() {
		// The root fades out over 0.2 seconds before ZeroTurnRunnable runs.
		getRoot().addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(new ZeroTurnRunnable(this))));
	}

	// ------------------------------------------------------------------------------------------
	// Moves

	/**
	 * Deploy: an own country opens the amount slider (shift plans 5 armies, ctrl 10). Attack: an
	 * own country with armies to spare is the source, an enemy neighbour of the source is attacked.
	 * Fortify: an own country is the source. Every click shows the slot info.
	 */
	void clickSlot(int slot) {
		// Dropping keyboard focus takes it off the chat field, so keyDown no longer swallows
		// shortcut keys.
		setKeyboardFocus(null);
		JSONObject country = getCountry(slot);
		if (country == null) {
			return;
		}
		// The branches are tried in order and the first match wins.
		if (phase == GamePhase.DEPLOY && isOwn(country) && armiesLeft() > 0) {
			// Shift plans min(5, left) at once: with 3 armies left it plans 3.
			if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Input.Keys.SHIFT_RIGHT)) {
				addToPlan(slot, Math.min(5, armiesLeft()));
			} else if (Gdx.input.isKeyPressed(Input.Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Input.Keys.CONTROL_RIGHT)) {
				addToPlan(slot, Math.min(10, armiesLeft()));
			} else {
				openAmount(slot, armiesLeft());
				// Returns early because openAmount has already set infoSlot and rendered.
				return;
			}
		} else if (phase == GamePhase.ATTACK && selectionMode == SelectionMode.SOURCE && !isOwn(country) && isNeighbour(getCountry(selectedSlot), slot)) {
			attack(selectedSlot, slot);
		} else if ((phase == GamePhase.ATTACK || phase == GamePhase.MOVE) && isOwn(country) && country.optInt("armies") > 1) {
			Spinner slider = phase == GamePhase.ATTACK ? firstSlider : secondSlider;
			// At least one army stays behind: 6 armies give the range 1..5, starting at 5.
			setRange(slider, 1, country.optInt("armies") - 1);
			slider.setValue(slider.getMaximum());
			selectionMode = SelectionMode.SOURCE;
			selectedSlot = slot;
		} else if (phase == GamePhase.MOVE && isOwn(country) && country.optJSONArray("unit") != null) {
			selectionMode = SelectionMode.SOURCE;
			selectedSlot = slot;
		}
		// Set after every branch that doesn't return early, so the clicked country's info shows.
		infoSlot = slot;
		render();
	}

	void openAmount(int slot, int armies) {
		// armies becomes both the slider's upper bound and its start value.
		if (phase == GamePhase.DEPLOY && isOwn(getCountry(slot)) && armies > 0) {
			setRange(amountSlider, 1, armies);
			amountSlider.setValue(armies);
			selectionMode = SelectionMode.DEPLOY;
			selectedSlot = slot;
			infoSlot = slot;
			render();
		}
	}

	private void addToPlan(int slot, int armies) {
		// Amounts of 0 or above the armies left are ignored; the board is rendered anyway.
		if (armies > 0 && armies <= armiesLeft()) {
			plan.put(slot, (plan.containsKey(slot) ? plan.get(slot) : 0) + armies);
		}
		render();
	}

	private void attack(int from, int to) {
		try {
			JSONObject data = request();
			data.put("from_country_id", from);
			data.put("to_country_id", to);
			data.put("armies", (int)firstSlider.getValue());
			// The session's attack mode goes out as an int.
			data.put("mode", TelroBexGame.getInstance().getUserSession().getAttackMode().intValue());
			send("attack", data);
		} catch (Exception e) {
			Gdx.app.log("GameStage attack", "Error: " + e.toString());
		}
	}

	private void advance(int from, int to, int armies) {
		try {
			JSONObject data = request();
			data.put("from_country_id", from);
			data.put("to_country_id", to);
			data.put("armies", armies);
			send("advance", data);
		} catch (Exception e) {
			Gdx.app.log("GameStage advance", "Error: " + e.toString());
		}
	}

	/** Fortify with the move slider's amount, at most the dragged token's. */
	void fortify(int from, int to, int armies) {
		// canReach checks ownership and the game's fortify rule before anything is sent.
		if (canReach(from, to)) {
			try {
				JSONObject data = request();
				data.put("from_country_id", from);
				data.put("to_country_id", to);
				// The smaller of the drag and the slider goes out: dragging 7 with the slider at 4
				// moves 4.
				data.put("armies", Math.min(armies, (int)secondSlider.getValue()));
				send("fortify", data);
			} catch (Exception e) {
				Gdx.app.log("GameStage fortify", "Error: " + e.toString());
			}
		}
	}

	void placeUnit(int slot, int type) {
		if (isOwn(getCountry(slot))) {
			try {
				JSONObject data = request();
				data.put("country_id", slot);
				data.put("type", type);
				send("placeUnit", data);
			} catch (Exception e) {
				Gdx.app.log("GameStage placeUnit", "Error: " + e.toString());
			}
		}
	}

	private void moveUnit(int type, int from, int to) {
		if (canReach(from, to)) {
			try {
				JSONObject data = request();
				data.put("from_country_id", from);
				data.put("to_country_id", to);
				data.put("type", type);
				send("moveUnit", data);
			} catch (Exception e) {
				Gdx.app.log("GameStage moveUnit", "Error: " + e.toString());
			}
		}
	}

	/** Between own countries, as far as the game's fortification rule reaches. */
	private boolean canReach(int from, int to) {
		// Moves stay within own territory and never go to the same country.
		if (from == to || !isOwn(getCountry(from)) || !isOwn(getCountry(to))) {
			return false;
		}
		// The adjacent and bordering rules allow only a direct neighbour.
		if (Util.isFortifyAdjacent(game) || Util.isFortifyBordering(game)) {
			return isNeighbour(getCountry(from), to);
		}
		if (Util.isFortifyConnected(game) || Util.isFortifyUnlimited(game)) {
			// Search through own countries only.
			HashSet<Integer> seen = new HashSet<Integer>();
			// Breadth first: open is a queue taken from the front, and seen keeps a country from
			// being queued twice.
			ArrayList<Integer> open = new ArrayList<Integer>();
			open.add(from);
			while (!open.isEmpty()) {
				JSONObject country = getCountry(open.remove(0));
				JSONArray neighbours = country.optJSONArray("neighbour");
				for (int i = 0; neighbours != null && i < neighbours.length(); i++) {
					int next = neighbours.optInt(i);
					// to is found through any neighbour, but only own countries are walked
					// through; to itself was checked above to be own.
					if (next == to) {
						return true;
					}
					if (isOwn(getCountry(next)) && seen.add(next)) {
						open.add(next);
					}
				}
			}
		}
		// Any other rule, or no path through own countries, refuses the move.
		return false;
	}

	// ------------------------------------------------------------------------------------------
	// Building from game

	private void render() {
		// me is looked up again each time, because putPlayer and updateGame put new player objects
		// into game.
		me = null;
		JSONArray players = game == null ? null : game.optJSONArray("player");
		for (int i = 0; players != null && i < players.length(); i++) {
			if (!players.optJSONObject(i).isNull("user_id") && players.optJSONObject(i).optInt("user_id") == TelroBexGame.getInstance().userId) {
				me = players.optJSONObject(i);
			}
		}
		int newPhase = derivePhase();
		// A phase change drops the plan and any selection, so nothing planned in one phase carries
		// into the next.
		if (newPhase != phase) {
			// The turn sound plays only when a shown game moves from 0 into an active phase, not
			// on the first load.
			if (loaded && phase == 0) {
				UiSounds.playSound(SoundManagerHolder.sounds.turnSound, 0.2f);
			}
			phase = newPhase;
			plan.clear();
			selectedSlot = -1;
			advanceFrom = -1;
			selectionMode = SelectionMode.NONE;
		}
		loaded = game != null;
		// Cleared before the builders, which add new sources and targets for the actors they
		// create.
		dragAndDrop.clear();
		buildBoard();
		buildPlayers();
		buildPhasePanel();
		buildCards();
		// Runs last, after the clear, so the slot info drag sources survive; an infoSlot of -1
		// gives null and an empty table.
		showSlotInfo(getCountry(infoSlot));
	}

	private int derivePhase() {
		// 0 when no player belongs to this user, or when the player is eliminated, the game is
		// completed or paused, or Util.getStatusImage gives status_red.
		if (me == null || me.optBoolean("is_eliminated") || game.optBoolean("is_completed") || game.optBoolean("is_paused")
				|| "status_red".equals(Util.getInstance().getStatusImage(game, me))) {
			return 0;
		}
		// Deploy while Util.isNotRandomAndFirstRound holds or the turn hasn't started, unless
		// deploying was switched off by endDeploy.
		if (Util.isNotRandomAndFirstRound(game) || !me.optBoolean("is_turn_started")) {
			return deploying ? GamePhase.DEPLOY : 0;
		}
		// Once the move is performed the phase is MOVE (fortify); before that it is ATTACK.
		return me.optBoolean("is_performed_move") ? GamePhase.MOVE : GamePhase.ATTACK;
	}

	private void buildBoard() {
		JSONArray countries = game == null ? null : game.optJSONArray("country");
		if (countries == null) {
			return;
		}
		if (board == null) {
			board = new Group();
			// The pane stretches what it holds to its own size; the container keeps the map at the top left.
			boardPane.setActor(new Container<Group>(board).top().left());
			// Scroll focus lets the wheel scroll the map at once.
			setScrollFocus(boardPane);
		}
		// All old buttons and icons go; only the board group is kept.
		board.clearChildren();
		String title = game.optString("map_title");
		TextureAtlas.AtlasRegion region = TelroBexGame.assets.getAtlas().findRegion(title);
		// The game's map size wins; otherwise the atlas region's size is used, or 0 when there is
		// neither.
		float width = game.optInt("map_width", region == null ? 0 : region.getRegionWidth());
		float height = game.optInt("map_height", region == null ? 0 : region.getRegionHeight());
		board.setSize(width, height);
		((Container<?>) board.getParent()).invalidateHierarchy();
		if (region != null) {
			Image mapImage = new Image(region);
			mapImage.setSize(width, height);
			board.addActor(mapImage);
		}
		for (int i = 0; i < countries.length(); i++) {
			JSONObject country = countries.optJSONObject(i);
			int slot = country.optInt("id");
			SlotButton button = new SlotButton(slot, skin, "default");
			// Planned armies show after the server count: 3 armies with 2 planned read 3 +2.
			String armies = "" + country.optInt("armies") + (plan.containsKey(slot) ? " +" + plan.get(slot) : "");
			button.add(new Label(armies, skin, styleOf(country))).pad(2, 6, 2, 6);
			// Checked marks the selected slot and the advance source.
			button.setChecked(slot == selectedSlot || slot == advanceFrom);
			button.pack();
			float x = country.optInt("x") - button.getWidth() / 2;
			// Map y counts from the top and scene y from the bottom: on a 600-high map, y 100 with
			// a 20-high button puts its bottom at 600 - 100 - 10 = 490. x is centred the same way.
			float y = height - country.optInt("y") - button.getHeight() / 2;
			button.setPosition(x, y);
			button.addListener(new ComponentClickListener(this));
			// Every slot button is a drop target for the drag sources.
			dragAndDrop.addTarget(new DropTarget(this, button, button));
			board.addActor(button);
			if (country.optBoolean("is_capital")) {
				Image capital = new Image(TelroBexGame.assets.getMarkerAtlas().findRegion("capital"));
				// The capital marker sits to the left of the button.
				capital.setPosition(x - capital.getWidth(), y);
				board.addActor(capital);
			}
			// Unit icons follow in a row to the right of the button; own leaders and artillery can
			// be dragged from the board.
			float iconX = x + button.getWidth();
			JSONArray unit = country.optJSONArray("unit");
			for (int j = 0; unit != null && j < unit.length(); j++) {
				Image icon = unitImage(unit.optInt(j));
				icon.setPosition(iconX, y);
				iconX += icon.getWidth();
				board.addActor(icon);
				if (isOwn(country) && unit.optInt(j) == DefenderType.LEADER.ordinal()) {
					dragAndDrop.addSource(new RestrictedLeaderDragSource(this, icon, slot));
				} else if (isOwn(country) && unit.optInt(j) == DefenderType.ARTILLERY.ordinal()) {
					dragAndDrop.addSource(new RestrictedArtilleryDragSource(this, icon, slot));
				}
			}
		}
	}

	private void buildPlayers() {
		playersTable.clear();
		if (game == null) {
			return;
		}
		try {
			// I18NBundle.get throws MissingResourceException for an unknown key, and the raw title
			// is shown then.
			titleLabel.setText(bundle.get(game.optString("map_title")));
		} catch (Exception e) {
			titleLabel.setText(game.optString("map_title"));
		}
		roundLabel.setText(bundle.get("rounds") + " " + game.optInt("round"));
		JSONArray players = game.optJSONArray("player");
		for (int i = 0; players != null && i < players.length(); i++) {
			JSONObject player = players.optJSONObject(i);
			// Players without a user_id are left out of the list.
			if (player.isNull("user_id")) {
				continue;
			}
			Table row = new Table();
			// Touchable, so the whole row and not just its label takes the click.
			row.setTouchable(Touchable.enabled);
			TextureAtlas.AtlasRegion status = TelroBexGame.assets.getStatusAtlas().findRegion(Util.getInstance().getStatusImage(game, player));
			if (status != null) {
				row.add(new Image(status)).size(16).padRight(5);
			}
			// The > prefix marks the selected player.
			String name = (player.optInt("id") == selectedPlayerId ? "> " : "") + player.optString("username");
			row.add(new Label(name, skin, styleFor(player.optString("username")))).left().expandX();
			row.addListener(new UserActionTouchListener(this, player));
			playersTable.add(row).fillX().left().row();
		}
		if (selectedPlayerId != -1) {
			// A player surrenders only for himself.
			surrenderButton.setVisible(me != null && selectedPlayerId == me.optInt("id"));
			playersTable.add(playerActions).left().row();
		}
	}

	private void buildPhasePanel() {
		phaseTable.clear();
		selectionTable.clear();
		unitTable.clear();
		// Phase 0 leaves the label empty and the panel without content.
		phaseLabel.setText(phase == GamePhase.DEPLOY ? bundle.get("deployPhase") : phase == GamePhase.ATTACK ? bundle.get("attackPhase") : phase == GamePhase.MOVE ? bundle.get("fortificationPhase") : "");
		if (phase == GamePhase.DEPLOY) {
			phaseTable.add(new Label(bundle.get("armies") + ": " + armiesLeft(), skin, "small")).left().row();
			// The army token shows only while armies are left to plan.
			if (armiesLeft() > 0) {
				addArmySource(armiesLeft());
			}
			// The capital marker is offered while the game uses capitals and the player has none.
			if (Util.isCapitals(game) && !hasCapital()) {
				Image capital = new Image(TelroBexGame.assets.getMarkerAtlas().findRegion("capital"));
				selectionTable.add(capital).pad(5);
				dragAndDrop.addSource(new CapitalDragSource(this, capital));
			}
			addPoolUnits();
			phaseTable.add(selectionTable).left().row();
			if (selectionMode == SelectionMode.DEPLOY) {
				addSlider(amountSlider, maxAmountButton, true);
			}
			Table planTable = new Table();
			planTable.add(autoDeployButton).pad(2);
			planTable.add(clearButton).pad(2);
			planTable.add(deployButton).pad(2);
			phaseTable.add(planTable).left().row();
			phaseTable.add(endDeployButton).left().pad(2).row();
		} else if (phase == GamePhase.ATTACK) {
			JSONObject source = getCountry(selectedSlot);
			// The range is set again on each render, since an attack changes the source's armies.
			if (selectionMode == SelectionMode.SOURCE && source != null && isOwn(source) && source.optInt("armies") > 1) {
				setRange(firstSlider, 1, source.optInt("armies") - 1);
				addSlider(firstSlider, maxFirstButton, false);
			} else if (selectionMode == SelectionMode.ADVANCE) {
				addSlider(maxSlider, maxAdvanceButton, true);
			} else if (selectionMode == SelectionMode.SOURCE) {
				selectedSlot = -1;
				selectionMode = SelectionMode.NONE;
			}
			phaseTable.add(endAttackButton).left().pad(2).row();
		} else if (phase == GamePhase.MOVE) {
			JSONObject source = getCountry(selectedSlot);
			// The source's units are listed even when it has one army; only the army token and the
			// slider need more than one.
			if (selectionMode == SelectionMode.SOURCE && source != null) {
				if (source.optInt("armies") > 1) {
					addArmySource(source.optInt("armies") - 1);
					setRange(secondSlider, 1, source.optInt("armies") - 1);
				}
				JSONArray unit = source.optJSONArray("unit");
				for (int i = 0; unit != null && i < unit.length(); i++) {
					Image icon = unitImage(unit.optInt(i));
					if (unit.optInt(i) == DefenderType.LEADER.ordinal()) {
						unitTable.add(icon).pad(2);
						dragAndDrop.addSource(new LeaderDragSource2(this, icon, selectedSlot));
					} else if (unit.optInt(i) == DefenderType.ARTILLERY.ordinal()) {
						unitTable.add(icon).pad(2);
						dragAndDrop.addSource(new ArtilleryDragSource2(this, icon, selectedSlot));
					}
				}
			}
			addPoolUnits();
			phaseTable.add(selectionTable).left().row();
			phaseTable.add(unitTable).left().row();
			if (selectionMode == SelectionMode.SOURCE && source != null && source.optInt("armies") > 1) {
				addSlider(secondSlider, maxSecondButton, false);
			}
			phaseTable.add(endTurnButton).left().pad(2).row();
		}
	}

	/** The amount with its max button, then confirm (if asked) and cancel. */
	private void addSlider(Spinner slider, TextButton maxButton, boolean confirm) {
		Table row = new Table();
		row.add(slider).width(150);
		row.add(maxButton).pad(2);
		phaseTable.add(row).left().row();
		row = new Table();
		if (confirm) {
			row.add(confirmButton).pad(2);
		}
		row.add(cancelButton).pad(2);
		phaseTable.add(row).left().row();
	}

	/** The army token, in the player's colour, carrying armies for DropTarget. */
	private void addArmySource(int armies) {
		// styleFor gives small- followed by a colour; cutting the first six characters leaves the
		// colour used in the atlas names.
		String colour = styleFor(me.optString("username")).substring("small-".length());
		// Only two digits fit: 120 armies show as 99, while the drag source still carries 120.
		String digits = String.valueOf(Math.min(armies, 99));
		TextureAtlas atlas = TelroBexGame.assets.getArmyAtlas();
		Group token = new Group();
		Image base = new Image(atlas.findRegion((digits.length() == 1 ? "army_" : "army_wide_") + colour));
		token.addActor(base);
		token.setSize(base.getWidth(), base.getHeight());
		for (int i = 0; i < digits.length(); i++) {
			Image digit = new Image(atlas.findRegion(digits.charAt(i) + "_white"));
			// A single digit sits at x 8; two digits sit at 4 and 13.
			digit.setPosition(digits.length() == 1 ? 8 : 4 + 9 * i, 8);
			token.addActor(digit);
		}
		selectionTable.add(token).size(token.getWidth(), token.getHeight()).pad(5);
		if (digits.length() == 1) {
			// Single-digit and wide tokens use different drag sources; the wide one gets its two
			// digits separately.
			dragAndDrop.addSource(new ArmyDragSource(this, token, armies, colour, digits));
		} else {
			dragAndDrop.addSource(new ArmyWideDragSource(this, token, armies, colour, digits.substring(0, 1), digits.substring(1)));
		}
	}

	/** Units redeemed for cards and not yet placed. */
	private void addPoolUnits() {
		// me is non-null here, because buildPhasePanel adds content only for a non-zero phase, and
		// that needs me.
		JSONArray unit = me.optJSONArray("unit");
		for (int i = 0; unit != null && i < unit.length(); i++) {
			Image icon = unitImage(unit.optInt(i));
			selectionTable.add(icon).pad(5);
			if (unit.optInt(i) == DefenderType.LEADER.ordinal()) {
				dragAndDrop.addSource(new LeaderDragSource3(this, icon));
			} else if (unit.optInt(i) == DefenderType.ARTILLERY.ordinal()) {
				dragAndDrop.addSource(new ArtilleryDragSource3(this, icon));
			} else {
				// Every type other than leader and artillery uses FortificationDragSource.
				dragAndDrop.addSource(new FortificationDragSource(this, icon));
			}
		}
	}

	private void buildCards() {
		cardsTable.clear();
		JSONArray cards = me == null ? null : me.optJSONArray("card");
		if (cards == null || cards.length() == 0) {
			return;
		}
		cardsTable.add(new Label(bundle.get("cards"), skin, "small")).left().row();
		for (int i = 0; i < cards.length(); i++) {
			JSONObject card = cards.optJSONObject(i);
			// Type 1 is red, type 2 yellow, any other type blue.
			String style = card.optInt("type") == 1 ? "default-red" : card.optInt("type") == 2 ? "default-yellow" : "default-blue";
			CheckBox box = new CheckBox(card.optString("name"), skin, style);
			box.setChecked(card.optBoolean("selected"));
			box.addListener(new CardSelectListener(this, cards, i));
			cardsTable.add(box).left().row();
		}
		cardsTable.add(playButton).left().pad(2).row();
	}

	// ------------------------------------------------------------------------------------------
	// Game data

	private boolean isThisGame(JSONObject data) {
		// A reply without game_id, or with a null one, counts as this game.
		return game != null && data != null && (data.isNull("game_id") || data.optInt("game_id") == game.optInt("id"));
	}

	JSONObject getCountry(int slot) {
		JSONArray countries = game == null ? null : game.optJSONArray("country");
		for (int i = 0; countries != null && i < countries.length(); i++) {
			// Countries are found by id, not by position in the array.
			if (countries.optJSONObject(i).optInt("id") == slot) {
				return countries.optJSONObject(i);
			}
		}
		return null;
	}

	private JSONObject getPlayer(int id) {
		JSONArray players = game == null ? null : game.optJSONArray("player");
		for (int i = 0; players != null && i < players.length(); i++) {
			if (players.optJSONObject(i).optInt("id") == id) {
				return players.optJSONObject(i);
			}
		}
		return null;
	}

	private void putCountry(JSONObject country) {
		replace("country", country);
	}

	/** A new state of this player also ends the wait after endDeploy. */
	private void putPlayer(JSONObject player) {
		// replace puts player into game, so the identity check holds only when the swap happened;
		// deploying then restarts if the player is this user.
		if (replace("player", player) && player == getPlayer(player.optInt("id")) && !player.isNull("user_id")
				&& player.optInt("user_id") == TelroBexGame.getInstance().userId) {
			deploying = true;
		}
	}

	/** Replaces the entry of game[key] with the same id. */
	private boolean replace(String key, JSONObject item) {
		// A null item gives no array and returns false. The method returns on the first match;
		// with no match game is unchanged and it returns false.
		JSONArray items = item == null ? null : game.optJSONArray(key);
		for (int i = 0; items != null && i < items.length(); i++) {
			if (items.optJSONObject(i).optInt("id") == item.optInt("id")) {
				try {
					items.put(i, item);
					return true;
				} catch (Exception e) {
					Gdx.app.log("GameStage update", "Error: " + e.toString());
				}
			}
		}
		return false;
	}

	private boolean isOwn(JSONObject country) {
		// A null country, a null player_id or a missing me all count as not own.
		return me != null && country != null && !country.isNull("player_id") && country.optInt("player_id") == me.optInt("id");
	}

	private boolean isNeighbour(JSONObject country, int slot) {
		JSONArray neighbours = country == null ? null : country.optJSONArray("neighbour");
		for (int i = 0; neighbours != null && i < neighbours.length(); i++) {
			if (neighbours.optInt(i) == slot) {
				return true;
			}
		}
		return false;
	}

	private boolean hasCapital() {
		JSONArray countries = game.optJSONArray("country");
		for (int i = 0; countries != null && i < countries.length(); i++) {
			if (isOwn(countries.optJSONObject(i)) && countries.optJSONObject(i).optBoolean("is_capital")) {
				return true;
			}
		}
		return false;
	}

	private int armiesLeft() {
		// Reinforcements minus everything planned: 7 reinforcements with 2 and 4 planned leave 1.
		int left = me == null ? 0 : me.optInt("reinforcements");
		for (int armies : plan.values()) {
			left -= armies;
		}
		return left;
	}

	/** The label style of a player's colour (Util.getFontForPlayerName). */
	private String styleFor(String username) {
		return game == null ? "small" : Util.getFontForPlayerName(username, game.optJSONArray("player"));
	}

	private String styleOf(JSONObject country) {
		JSONObject owner = getPlayer(country.isNull("player_id") ? -1 : country.optInt("player_id"));
		return owner == null ? "small-white" : styleFor(owner.optString("username"));
	}

	private Image unitImage(int type) {
		// type is a DefenderType ordinal, and its lowercased name is the atlas region.
		return new Image(TelroBexGame.assets.getUnitAtlas().findRegion(DefenderType.values()[type].name().toLowerCase()));
	}

	private static void setRange(Spinner slider, int minimum, int maximum) {
		// Each setter clamps the value again, so after both calls it lies within the new range.
		slider.setMaximum(maximum);
		slider.setMinimum(minimum);
	}

	private Spinner visibleSlider() {
		if (selectionMode == SelectionMode.DEPLOY) {
			return amountSlider;
		} else if (selectionMode == SelectionMode.ADVANCE) {
			return maxSlider;
		} else if (selectionMode == SelectionMode.SOURCE) {
			// SOURCE means firstSlider in the attack phase and secondSlider in fortify.
			return phase == GamePhase.ATTACK ? firstSlider : secondSlider;
		}
		return null;
	}

	private ChatDialog getChatDialog() {
		if (chatDialog == null) {
			chatDialog = new ChatDialog("", skin, bundle);
		}
		return chatDialog;
	}

	/**
	 * Only the buttons that wait for a server reply; confirm, play and the other buttons are not
	 * touched.
	 */
	private void enableButtons() {
		autoDeployButton.setDisabled(false);
		endAttackButton.setDisabled(false);
		endTurnButton.setDisabled(false);
		deployButton.setDisabled(false);
		refreshButton.setDisabled(false);
		endDeployButton.setDisabled(false);
	}

	/** {game_id, user_id}, to which the event's own keys are added. */
	private JSONObject request() {
		JSONObject data = new JSONObject();
		try {
			// With no game, game_id is 0, but send then drops the event anyway.
			data.put("game_id", game == null ? 0 : game.optInt("id"));
			data.put("user_id", TelroBexGame.getInstance().userId);
		} catch (Exception e) {
			Gdx.app.log("GameStage request", "Error: " + e.toString());
		}
		return data;
	}

	private void send(String event, JSONObject data) {
		// Does nothing without a game, so events before getGameReply are dropped.
		if (game != null) {
			TelroBexGame.getInstance().socket.emit(event, data);
		}
	}
}
