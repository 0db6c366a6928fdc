/*
 * Builds and runs the main menu screen as a scene2d Stage. A root table holds a top row of icon
 * buttons, with status and help on the left and exit on the right, above a Stack of five content
 * panels; the show*Panel methods keep one panel visible at a time. Account, chat, leaderboard and
 * admin dialogs are created on first request and then reused, while one-off messages get a new
 * dialog on each call. draw() paints a scaled background, a tiled foreground, the logo and two
 * labels with the stage's batch before the actors, and opens the first-install message on the
 * first frame.
 */
package org.telrobex.client.ui.deployment;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.Settings;
import org.telrobex.client.ui.panels.DiscordPanel;
import org.telrobex.client.ui.panels.LoginPanel;
import org.telrobex.client.ui.panels.MainMenuPanel;
import org.telrobex.client.ui.panels.NewsPanel;
import org.telrobex.client.ui.panels.SettingsPanel;
import org.telrobex.client.ui.dialogs.AccountDialog;
import org.telrobex.client.ui.dialogs.AccountDialog2;
import org.telrobex.client.ui.dialogs.AdminDialog;
import org.telrobex.client.ui.dialogs.ChatDialog;
import org.telrobex.client.ui.dialogs.LeaderboardDialog;
import org.telrobex.client.ui.dialogs.PremiumUpgradeDialog;
import org.telrobex.client.ui.dialogs.RecoverAccountDialog;
import org.telrobex.client.ui.dialogs.StatusDialog;
import org.telrobex.client.ui.dialogs.SteamAccountDialog;
import org.telrobex.client.ui.dialogs.WrappedTextDialog;
import org.telrobex.client.ui.sound.SoundManagerHolder;
import org.telrobex.client.ui.sound.UiSounds;
import org.json.JSONArray;
import org.json.JSONObject;

public final class MainMenuStage extends Stage {

	/**
	 * Skin and bundle are package-private so the listeners in this package can build their dialogs
	 * with them.
	 */
	Skin skin = TelroBexGame.getInstance().getSkin();
	I18NBundle bundle = TelroBexGame.assets.bundle;
	/**
	 * The five panels are built before the constructor body runs, and each receives this stage.
	 * homePanel is package-private because HelpButtonListener shows it directly.
	 */
	Actor homePanel	= new MainMenuPanel(this);
	private LoginPanel accountPanel = new LoginPanel(this);
	private Actor serverPanel = new DiscordPanel(this);
	private Actor newsPanel = new NewsPanel(this);
	private Actor optionsPanel = new SettingsPanel(this);
	
	private Sprite backgroundSprite;
	private Texture foregroundTexture;
	private Sprite logoSprite;
	private Label copyrightLabel;
	private Label saleLabel;
	/**
	 * Set in the constructor on first install and cleared in draw once the install dialog is
	 * shown, so the message appears only once.
	 */
	private boolean showInstallMessage;
	/**
	 * Horizontal source offset into the foreground texture; draw wraps it into the range 0 to the
	 * texture width.
	 */
	private float backgroundOffset;
	/**
	 * Holds the five panels on top of one another, so visibility alone decides which panel shows.
	 */
	private Stack contentStack;
	
	/**
	 * Its background shows the online or offline sprite; the constructor, showOnline and
	 * showDisconnected swap it.
	 */
	private Table statusTable;
	
	/**
	 * Created on the first disconnect and never cleared here, so later calls to showDisconnected
	 * only switch the status icon.
	 */
	private Dialog disconnectDialog;
	private AccountDialog accountDialog;
	private AccountDialog2 createAccountDialog;
	private SteamAccountDialog registerDialog;
	private RecoverAccountDialog recoverDialog;
	private PremiumUpgradeDialog optionsDialog;
	private LeaderboardDialog leaderboardDialog;
	private AdminDialog adminDialog;
	private ChatDialog messageDialog;

	/**
	 * Package-private and created lazily by StatusButtonListener, which adds its close button only
	 * at creation.
	 */
	StatusDialog statusInfoDialog;

	public MainMenuStage() {

		// ScreenViewport keeps one world unit per pixel, so the fixed pixel sizes and offsets used
		// in draw map directly to the screen.
		super(new ScreenViewport());

		/** Menu background image */
		Texture texture = TelroBexGame.assets.assets.get("images/ui/ui_menu_background.png", Texture.class);
		backgroundSprite = new Sprite(texture);

		/** Foreground image */
		foregroundTexture = TelroBexGame.assets.assets.get("images/ui/ui_menu_foreground.png", Texture.class);

		/** Game logo */
		Texture logoTexture = TelroBexGame.assets.assets.get("images/ui/logo_game_large.png", Texture.class);
		logoSprite = new Sprite(logoTexture);

		/** Display message if a user has just installed this game */
		boolean firstInstall = TelroBexGame.getInstance().getUserSession().isFirstInstall();
		// The session flag is cleared at once, so only this stage queues the install message; the
		// dialog itself opens on the first draw.
		if (firstInstall) {
			showInstallMessage = true;
			TelroBexGame.getInstance().getUserSession().setFirstInstall(false);
		}

		/** Add the various panels to an empty Stack */
		contentStack = new Stack();

		// This order is the child order that hideAllPanels walks; every panel is hidden before one
		// is shown.
		contentStack.add(homePanel);
		contentStack.add(accountPanel);
		contentStack.add(serverPanel);
		contentStack.add(newsPanel);
		contentStack.add(optionsPanel);

		/** Root table of the main menu */
		final Table main = new Table();
		main.setFillParent(true);

		/** Initiate and add buttons */
		Table t1 = new Table();

		/** Set client status and display it */
		ImageButton statusButton = new ImageButton(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("icon_highlight_small")));
		statusButton.addListener(new StatusButtonListener(this));
		// Alpha zero makes the button invisible; it only supplies the click and the tooltip under
		// the status icon stacked over it.
		statusButton.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		String key = bundle.get("clientStatus");
		statusButton.addListener(new TextTooltip(key, TelroBexGame.getInstance().getTooltipManager(), skin));
		statusTable = new Table();
		// The initial icon follows the connected flag at construction time; later changes come
		// through showOnline and showDisconnected.
		if (TelroBexGame.getInstance().connected) {
			statusTable.background(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("user-online")));
		} else {
			statusTable.background(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("user-offline")));
		}
		Stack statusStack;
		// On desktop the icon stack is fixed at 40 by 40 pixels; on other platforms the cell takes
		// the stack's preferred size.
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			statusStack = new Stack(statusButton, statusTable);
			t1.add(statusStack).height(40).width(40);
		} else {
			statusStack = new Stack(statusButton, statusTable);
			t1.add(statusStack);
		}
		/** Alignment */
		t1.top();

		ImageButton helpButton = new ImageButton(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("icon_highlight_small")));
		helpButton.addListener(new HelpButtonListener(this));
		helpButton.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		key = bundle.get("help");
		helpButton.addListener(new TextTooltip(key, TelroBexGame.getInstance().getTooltipManager(), skin));
		Table helpIcon = new Table();
		helpIcon.background(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("system-help")));

		Stack helpStack;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			helpStack = new Stack(helpButton, helpIcon);
			t1.add(helpStack).height(40).width(40).padLeft(15);
		} else {
			helpStack = new Stack(helpButton, helpIcon);
			t1.add(helpStack).padLeft(15);
		}
		/** Alignment */
		t1.pad(20.0f);

		// Each corner table of the top row gets 30 percent of the root height.
		main.add(t1).height(Value.percentHeight(0.3f, main)).top().left().space(10.0f);

		/** Initiate and add buttons */
		Table t2 = new Table();
		ImageButton exitButton = new ImageButton(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("icon_highlight_small")));
		exitButton.addListener(new ExitButtonListener(this));
		exitButton.setColor(1.0f, 1.0f, 1.0f, 0.0f);
		key = bundle.get("exitGame");
		exitButton.addListener(new TextTooltip(key, TelroBexGame.getInstance().getTooltipManager(), skin));
		Table exitIcon = new Table();
		exitIcon.background(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("dialog-close")));
		Stack exitStack;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			exitStack = new Stack(exitButton, exitIcon);
			t2.add(exitStack).height(40).width(40);
		} else {
			exitStack = new Stack(exitButton, exitIcon);
			t2.add(exitStack);
		}
		/** Alignment */
		t2.top();
		/** Spacing */
		t2.pad(20.0f);

		// The exit table sits in the second column of the top row, aligned right.
		main.add(t2).height(Value.percentHeight(0.3f, main)).top().right().space(10.0f);
		// Ends the top row. The content Stack added next takes 60 percent of the height across
		// both columns and starts with only homePanel visible.
		main.row();

		/** Add the content Stack */
		main.add(contentStack).height(Value.percentHeight(0.6f, main)).bottom().fill().colspan(2).expand();

		/** Add Actor to the Stage */
		addActor(main);

		/** Initial main menu panel to display */
		showHome();
	}

	/**
	 * Hides all Actors in the contentStack
	 */
	final void hideAllPanels() {
		// Walks every child of contentStack, which holds only the five panels added in the
		// constructor.
		for (Actor panel : contentStack.getChildren()) {
			panel.setVisible(false);
		}
	}

	final public void showOnline() {
		// Only swaps the icon; nothing here resets disconnectDialog.
		statusTable.background(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("user-online")));
	}


	/**
	 * Each show*Panel method hides every panel first, so exactly one panel stays visible.
	 */
	public final void showHome() {
		hideAllPanels();
		homePanel.setVisible(true);
	}

	public final void showServerPanel() {
		hideAllPanels();
		serverPanel.setVisible(true);
	}

	/**
	 * Displays the account panel
	 */
	public final void showAccountPanel() {
		hideAllPanels();
		accountPanel.setVisible(true);
	}

	/**
	 * Options
	 */
	public final void showOptionsPanel() {
		hideAllPanels();
		optionsPanel.setVisible(true);
	}

	/**
	 * Displays the news panel
	 */
	public final void showNewsPanel() {
		hideAllPanels();
		newsPanel.setVisible(true);
	}

	/**
	 * Shares leaderboardDialog with showLeaderboard; the open flag stops show() being called on a
	 * dialog already on screen.
	 */
	public final void showLeaderboardDetail(JSONArray leaderboard) {

		if (leaderboardDialog == null) {
			leaderboardDialog = new LeaderboardDialog("", skin, bundle);
			leaderboardDialog.showLeaderboard(leaderboard);
			leaderboardDialog.show(this);
			leaderboardDialog.open = true;
		} else {
			leaderboardDialog.showLeaderboard(leaderboard);
			if (!leaderboardDialog.open) {
				leaderboardDialog.show(this);
				leaderboardDialog.open = true;
			}
		}
		// setScrollFocus sends mouse-wheel scrolling to the leaderboard's scroll pane, even when
		// the dialog was already open.
		setScrollFocus(leaderboardDialog.scrollPane);
	}

	/**
	 * Runs the same steps as showLeaderboardDetail on the same dialog instance, so either call
	 * replaces what the other showed.
	 */
	public final void showLeaderboard(JSONArray leaderboard) {

		if (leaderboardDialog == null) {
			leaderboardDialog = new LeaderboardDialog("", skin, bundle);
			leaderboardDialog.showLeaderboard(leaderboard);
			leaderboardDialog.show(this);
			leaderboardDialog.open = true;
		} else {
			leaderboardDialog.showLeaderboard(leaderboard);
			if (!leaderboardDialog.open) {
				leaderboardDialog.show(this);
				leaderboardDialog.open = true;
			}
		}
		setScrollFocus(leaderboardDialog.scrollPane);
	}

	/**
	 * messageDialog is shared with showChatRequest, so whichever ran last determines its content;
	 * show() runs every call.
	 */
	public final void startChat(int userId, String username) {

		if (messageDialog == null) {
			messageDialog = new ChatDialog("", skin, bundle);
		}
		messageDialog.startRequest(userId, username);
		messageDialog.show(this);
	}

	public final void showChatRequest(JSONObject request) {
		if (messageDialog == null) {
			messageDialog = new ChatDialog("", skin, bundle);
		}
		messageDialog.startAsRecipient(request);
		messageDialog.show(this);
	}

	/**
	 * The dialog is built once and shown again on each call.
	 */
	public final void showAdminDialog() {

		if (adminDialog == null) {
			adminDialog = new AdminDialog("", skin, bundle);
		}
		adminDialog.show(this);
	}

	public final void showCreateAccount() {
		// Expects showAccountDialog to have run first, because accountDialog is hidden with no
		// null check before the create-account form opens.
		accountDialog.hide();

		if (createAccountDialog == null) {
			createAccountDialog = new AccountDialog2(this, "", skin, bundle);
		}
		createAccountDialog.show(this);
	}

	public final void showAccountDialog() {
		// Plays the click sound itself, so the route from HelpButtonListener to this dialog is
		// audible too.
		UiSounds.playSound(SoundManagerHolder.sounds.uiClick1Sound, 0.2f);
		if (accountDialog == null) {
			accountDialog = new AccountDialog(this, "", skin, bundle);
		}
		accountDialog.show(this);
	}

	/**
	 * Show recover account dialog
	 */
	public final void showRecover() {
		// Same precondition as showCreateAccount: accountDialog must already exist.
		accountDialog.hide();

		if (recoverDialog == null) {
			recoverDialog = new RecoverAccountDialog(this, "", skin, bundle);
		}
		recoverDialog.show(this);
	}

	/**
	 * Show register account dialog
	 */
	public final void showRegister() {
		// Unlike showCreateAccount and showRecover, this leaves accountDialog as it is.
		if (registerDialog == null) {
			registerDialog = new SteamAccountDialog(this, "", skin, bundle);
		}
		registerDialog.show(this);
	}

	/**
	 * Does nothing until startChat or showChatRequest has created the chat dialog.
	 */
	public final void onChatAccepted() {
		
		if (messageDialog != null) {
			messageDialog.onAccepted();
		}
	}
	
	public final void showOptions() {

		if (optionsDialog == null) {
			// optionsDialog holds a PremiumUpgradeDialog, built once and shown again on each call.
			optionsDialog = new PremiumUpgradeDialog(this, "", skin, bundle);
		}
		optionsDialog.show(this);
	}

	public final void appendChat(String message) {

		// Messages that arrive before any chat dialog exists are dropped.
		if (messageDialog != null ) {
			messageDialog.appendChat(message);
		}
	}

	/**
	 * Registration dialog is checked first; if neither dialog is on the stage, nothing is stored or
	 * shown. Only the account form path also stores the password.
	 */
	public final void onAccountCreated() {

		// hasParent tells whether the dialog is still on the stage; that is how the method decides
		// which form produced the new account.
		if (registerDialog != null && registerDialog.hasParent()) {
			TelroBexGame.getInstance().getUserSession().setUsername(registerDialog.getUsername());
			registerDialog.hide();
			// A new success dialog is built on each call, with text wrapped at 500 pixels.
			WrappedTextDialog success = new WrappedTextDialog("", skin, bundle);
			success.addWrappedText(bundle.get("successCreateAccount"), 500f);
			success.button(bundle.get("close"), true).padBottom(10f);
			success.show(this);
		} else if (createAccountDialog != null && createAccountDialog.hasParent()) {
			TelroBexGame.getInstance().getUserSession().setUsername(createAccountDialog.getUsername());
			TelroBexGame.getInstance().getUserSession().setPassword(createAccountDialog.getPassword());
			createAccountDialog.hide();
			WrappedTextDialog success = new WrappedTextDialog("", skin, bundle);
			success.addWrappedText(bundle.get("successCreateAccount"), 500f);
			success.button(bundle.get("close"), true).padBottom(10f);
			success.show(this);
		}
	}

	public final void onRecoverSuccess() {

		// Reacts only when the recovery dialog is on the stage; otherwise the call is ignored.
		if (recoverDialog != null && recoverDialog.hasParent()) {
			recoverDialog.hide();
			WrappedTextDialog success = new WrappedTextDialog("", skin, bundle);
			success.addWrappedText(bundle.get("successRecoverAccount"), 700f);
			success.button(bundle.get("close"), true).padBottom(10f);
			success.show(this);
		}
	}

	public final void showMessageKey(final String key) {

		// When isSteamEnabled is true the message opens as a popup; otherwise it goes to the login
		// panel's inline error through showError.
		if (Settings.getInstance().isSteamEnabled()) {
			WrappedTextDialog message = new WrappedTextDialog("", skin, bundle);
			message.addWrappedText(bundle.get(key),500f);
			message.button(bundle.get("close"), true).padBottom(10f);
			message.show(this);
		} else {
			accountPanel.showError(key);
		}
	}

	public final void showError(final String key, final String value) {

		Dialog errorDialog = new Dialog("", skin, "default");
		try {
			if (value != null) {
				// Every "{}" in the translated text is replaced by value; for example, a text
				// "Retry in {} seconds" with value "30" reads "Retry in 30 seconds".
				errorDialog.text(bundle.get(key).replace("{}", value));
			} else {
				errorDialog.text(bundle.get(key));
			}
			errorDialog.getContentTable().pad(10.0f);
			errorDialog.button(bundle.get("close"), true).padBottom(10f);
			errorDialog.show(this);

		} catch (Exception e) {
			// Any failure, such as I18NBundle throwing for a missing key, is logged, and the
			// dialog is then not shown.
			Gdx.app.log("MainMenuStage showError", "Error: " + e.toString());
		}

	}

	public final void showLargeMessage(final String key) {

		WrappedTextDialog message = new WrappedTextDialog("", skin, bundle);
		// Works like showMessageKey's popup, but wraps at 700 pixels for longer text.
		message.addWrappedText(bundle.get(key),700f);
		message.button(bundle.get("close"), true).padBottom(10f);
		message.show(this);
	}

	/**
	 * Notifies user that server is disconnected.
	 */
	public final void showDisconnected() {

		// Only the first disconnect opens a dialog, while the offline icon is set on every call.
		if (disconnectDialog == null) {
			disconnectDialog = new Dialog("", skin, "default");
			disconnectDialog.text(bundle.get("errorDisconnect"));
			disconnectDialog.getContentTable().pad(10.0f);
			disconnectDialog.button(bundle.get("close"), true).padBottom(10f);
			disconnectDialog.show(this);
		}
		statusTable.background(new SpriteDrawable(TelroBexGame.assets.getAtlas().createSprite("user-offline")));
	}

	/**
	 * Passes a message key to the account dialog on the stage.
	 *
	 * @param key		Message key to translate
	 */
	public final void showAccountMessage(final String key) {

		// Checks the register dialog, then create-account, then recover; the first one still on
		// the stage gets the key, and none does if all are closed.
		if (registerDialog != null && registerDialog.hasParent()) {
			registerDialog.showError(key);
		} else if (createAccountDialog != null && createAccountDialog.hasParent()) {
			createAccountDialog.showError(key);
		} else if (recoverDialog != null && recoverDialog.hasParent()) {
			recoverDialog.showMessage(key);
		}
	}

	public final void showBroadcast(final String key) {

		WrappedTextDialog success = new WrappedTextDialog("", skin, bundle);
		// Broadcast text wraps at 470 pixels, narrower than the other wrapped messages.
		success.addWrappedText(bundle.get(key), 470f);
		success.button(bundle.get("close"), true).padBottom(10f);
		success.show(this);
	}


	/**
	 * Menu screen
	 */
	@Override
	public final void draw() {

		// Resets the batch tint so the sprites drawn here are not colored by a tint left from an
		// earlier draw.
		getBatch().setColor(Color.WHITE);
		// The stage's own batch is begun here for the backdrop and must end before super.draw,
		// which begins the same batch again.
		getBatch().begin();
		if (backgroundSprite != null) {
			// Scales the background to fill the viewport width with its aspect kept, then fills
			// the height instead if a gap is left. For example, a 1024x512 sprite in a 1280x800
			// viewport first gets 1280x640, then 1600x800 because 640 is short of 800.
			float xpos = getCamera().viewportWidth;
			float height = backgroundSprite.getHeight() * (xpos / backgroundSprite.getWidth());
			float width = xpos;
			if (getCamera().viewportHeight > height) {
				height = getCamera().viewportHeight;
				width = height / backgroundSprite.getHeight() * backgroundSprite.getWidth();
			}

			// Origin and bounds at 0,0 anchor the image in the bottom-left corner, so any overflow
			// falls off the right or top edge.
			backgroundSprite.setOrigin(0f, 0f);
			backgroundSprite.setBounds(0f, 0f, width, height);
			backgroundSprite.draw(getBatch());
		}

		if (foregroundTexture != null) {
			int wt = foregroundTexture.getWidth();
			int ht = foregroundTexture.getHeight();

			// Keeps backgroundOffset between 0 and the texture width, wrapping it past either end.
			if (backgroundOffset > wt) {
				backgroundOffset = 0F;
			}

			if (backgroundOffset < 0F) {
				backgroundOffset = wt;
			}

			if (foregroundTexture != null) {

				// Integer division plus one tile covers the screen width; a 1920-pixel screen and
				// a 512-pixel texture give 3 + 1 = 4 tiles, 2048 pixels wide.
				for (int i = 0; i < (getViewport().getScreenWidth() / wt + 1); i++) {
					// Each tile draws a full-size region whose source x starts at
					// backgroundOffset, so changing the offset shifts the pattern inside every
					// tile.
					getBatch().draw(foregroundTexture, i * wt, 0, wt, ht, (int) backgroundOffset, 0, wt, ht, false, false);
				}

			}
		}

		float hWidth = getViewport().getScreenWidth()/2f;
		float yHeight = getViewport().getScreenHeight();
		// The logo center sits yHeight / 4.05 below the top; on a 1080-pixel screen that is 1080 -
		// 266.7 = 813.3.
		float yPos = yHeight - yHeight / 3f / 1.35f;
		float xPos = hWidth;

		if (logoSprite != null) {
			// The int casts put the logo on whole pixels.
			logoSprite.setX((int)(xPos - logoSprite.getWidth()/2f));
			logoSprite.setY((int)(yPos - logoSprite.getHeight()/2f));
			logoSprite.draw(getBatch());
		}

		/** Create label if not instantiated */
		if (saleLabel == null) {
			// Created on the first draw and reused after that; its text is fixed.
			saleLabel = new Label("", skin, "small");
			saleLabel.setText("Winter Sale!\n\nPremium Subscriptions are 60% off. One Year for 4.95 US Dollars.");
			saleLabel.setAlignment(Align.center);
			saleLabel.pack();
		}

		/** Set label width properties */
		saleLabel.setWidth(saleLabel.getPrefWidth() + 10);
		saleLabel.setHeight(saleLabel.getPrefHeight() + 10);

		/** Center label above header logo */
		float w = getViewport().getScreenWidth();
		float h = getViewport().getScreenHeight();
		float wl = w / 2f;

		// Centers the label horizontally on the screen.
		float xAxis = wl - saleLabel.getWidth() / 2;

		float yAxis = h - h / 3f / 1.35f;

		saleLabel.setX(xAxis);
		// Placed 75 pixels above the logo center, which is computed the same way as yPos.
		saleLabel.setY(yAxis + 75);
		saleLabel.draw(getBatch(), 1 );

		// Created lazily in the same way as saleLabel.
		if (copyrightLabel == null) {
			copyrightLabel = new Label("", skin);
			copyrightLabel.setText("(c) 2019 Example Games");
			copyrightLabel.setAlignment(Align.center);
			copyrightLabel.pack();
		}

		copyrightLabel.setWidth(copyrightLabel.getPrefWidth() + 10f);
		copyrightLabel.setHeight(copyrightLabel.getPrefHeight() + 10f);
		// Pinned 10 pixels from the right and bottom edges of the viewport.
		copyrightLabel.setX(getCamera().viewportWidth - copyrightLabel.getWidth() - 10f);
		copyrightLabel.setY(10f);
		copyrightLabel.draw(getBatch(), 1);

		// Shown from draw rather than from the constructor, on the first frame after a first
		// install, with the text chosen by isSteamEnabled. The flag is cleared so the dialog opens
		// only once.
		if (showInstallMessage) {
			WrappedTextDialog success = new WrappedTextDialog("", skin, bundle);
			if (Settings.getInstance().isSteamEnabled()) {
				success.addWrappedText(bundle.get("installMessageSteam"), 650f);
			} else {
				success.addWrappedText(bundle.get("installMessage"), 650f);
			}
			success.button(bundle.get("close"), true).padBottom(10f);
			success.show(this);
			showInstallMessage = false;
		}

		// Ends the batch before super.draw, so the stage's actors, dialogs included, draw on top
		// of the backdrop.
		getBatch().end();
		/** Always call super.draw() */
		super.draw();
	}
}
