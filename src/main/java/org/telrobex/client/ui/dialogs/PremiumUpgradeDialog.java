/*
 * Dialog that offers the premium upgrade. The constructor builds everything once: a heading, a
 * wrapped description, three benefit lines, a hidden red error label, and a row with the upgrade
 * and cancel buttons. UpgradeClickListener reaches errorLabel directly and either calls the static
 * upgradeAccount, which emits an "upgradePremium" socket message, or opens a web page.
 * CancelDialogListener hides the dialog, and show resets the error text and re-enables the upgrade
 * button on every display.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.MainMenuStage;
import org.json.JSONObject;

public final class PremiumUpgradeDialog extends Dialog {

	private MainMenuStage parent;
	private Skin skin;
	private I18NBundle bundle;
	private TextButton upgradeButton;
	/**
	 * Package-private so UpgradeClickListener can clear and hide it. It starts empty and
	 * invisible.
	 */
	Label errorLabel = null;

	public PremiumUpgradeDialog(MainMenuStage parent, String title, Skin skin, I18NBundle bundle) {
		super(title, skin);

		this.parent = parent;
		this.skin = skin;
		this.bundle = bundle;

		Table content = getContentTable();

		Table contentTable = new Table();
		contentTable.columnDefaults(0).padRight(10);

		contentTable.add(new Label(this.bundle.get("upgradeToPremium"), this.skin, "orange")).left().padBottom(20);
		contentTable.row();
		Label modeText = new Label(this.bundle.get("upgradeText"), this.skin);
		modeText.setWrap(true);
		contentTable.add(modeText).width(600).left().colspan(2).padBottom(10);
		contentTable.row();
		contentTable.add(new Label(this.bundle.get("upgradeBenefit1"), this.skin)).left().padBottom(10).padTop(10);
		contentTable.row();
		contentTable.add(new Label("  " + this.bundle.get("upgradeBenefit2"), this.skin)).left().padBottom(10);
		contentTable.row();
		contentTable.add(new Label("  " + this.bundle.get("upgradeBenefit3"), this.skin)).left().padBottom(10);
		contentTable.row();

		// Error label
		errorLabel = new Label("", this.skin, "small");
		errorLabel.setVisible(false);
		errorLabel.setColor(Color.RED);
		contentTable.add(errorLabel).colspan(2).left().padBottom(12).padTop(10);
		contentTable.row();

		// Upgrade button
		upgradeButton = new TextButton(this.bundle.get("upgrade"), this.skin, "default");
		upgradeButton.addListener(new UpgradeClickListener(this));
		// Cancel button
		TextButton cancelButton = new TextButton(this.bundle.get("cancel"), this.skin, "default");
		cancelButton.addListener(new CancelDialogListener(this, this));
		// Both buttons get the larger of their two preferred widths as their minimum width, so
		// they render at the same size. For example, widths of 90 and 120 give both buttons 120.
		// If the widths are equal, neither branch runs and scaleWidth stays 0, so each button
		// keeps its own preferred width, which is the same for both.
		float scaleWidth = 0;
		if (cancelButton.getPrefWidth() > upgradeButton.getPrefWidth()) {
			scaleWidth = cancelButton.getPrefWidth();
		}
		if (upgradeButton.getPrefWidth() > cancelButton.getPrefWidth()) {
			scaleWidth = upgradeButton.getPrefWidth();
		}
		Table buttonTable = new Table();
		buttonTable.add(upgradeButton).padLeft(10).minWidth(scaleWidth);
		buttonTable.add(cancelButton).padLeft(10).minWidth(scaleWidth);
		buttonTable.pack();
		contentTable.add(buttonTable).bottom().right().colspan(2).space(0).pad(0);
		contentTable.row();

		content.add(contentTable).pad(20);
	}

	/**
	 * Sends the request only while the socket reports it is connected; otherwise the method
	 * returns with no feedback. The payload carries the Steam id as a string plus the user id.
	 * Exceptions are printed to standard output, not logged through Gdx.
	 */
	public static void upgradeAccount() {
		JSONObject data = new JSONObject();
		try {
			if (TelroBexGame.getInstance().socket.connected()) {
				data.put("steamID", String.valueOf(TelroBexGame.getInstance().steamId));
				data.put("user_id", TelroBexGame.getInstance().userId);
				TelroBexGame.getInstance().socket.emit("upgradePremium", data);
			}
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Runs the base show first, then clears the error text and re-enables the upgrade button, so
	 * state left from an earlier display does not carry over.
	 */
	@Override
	public Dialog show(Stage stage) {
		super.show(stage);
		errorLabel.setText("");
		upgradeButton.setDisabled(false);
		return this;
	}
}
