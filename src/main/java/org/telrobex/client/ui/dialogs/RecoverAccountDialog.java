/*
 * Collects an email address for account recovery and shows a red status line for the outcome.
 * RecoverListener reads emailField, disables recoverButton and sends the request; showMessage
 * later shows a localized result and re-enables the button. Each show call empties the field and
 * status text so a reopened dialog starts fresh.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.ui.deployment.MainMenuStage;

@SuppressWarnings("serial")
public final class RecoverAccountDialog extends Dialog {
	/**
	 * Package-private so RecoverListener can clear and hide it before each send.
	 */
	Label statusLabel = null;
	private MainMenuStage actions;
	private Skin skin;
	private I18NBundle bundle;
	TextField emailField;
	TextButton recoverButton;

	public RecoverAccountDialog(MainMenuStage actions, String windowTitle,
			Skin gameSkin, I18NBundle bundle) {
		super(windowTitle, gameSkin);

		this.actions = actions;
		this.skin = gameSkin;
		this.bundle = bundle;

		Table contentTable = getContentTable();
		Table recoverAccountPanel = new Table();

		/** Email **/
		emailField = new TextField("", this.skin);
		// Input is capped at 66 characters.
		emailField.setMaxLength(66);

		// Right padding on column 0 separates the labels from the email field.
		recoverAccountPanel.columnDefaults(0).padRight(50.0f);

		recoverAccountPanel.add(
				new Label(this.bundle.get("recoverAccount"), this.skin,
						"orange")).left().padBottom(20);
		recoverAccountPanel.row();

		Label msgSuccess = new Label(this.bundle.get("sendRecover"), this.skin);
		msgSuccess.setWrap(true);
		recoverAccountPanel.add(msgSuccess).width(600).left().colspan(2)
				.padBottom(20);
		recoverAccountPanel.row();

		recoverAccountPanel.add(
				new Label(this.bundle.get("email"), this.skin)).left();
		recoverAccountPanel.add(emailField).width(300).fillX().right();
		recoverAccountPanel.row();

		statusLabel = new Label("", this.skin, "small");
		// Stays hidden until showMessage makes it visible.
		statusLabel.setVisible(false);
		statusLabel.setColor(Color.RED);
		recoverAccountPanel.add(statusLabel).colspan(2).left().padBottom(12)
				.padTop(10);
		recoverAccountPanel.row();

		// action buttons
		recoverButton = new TextButton(this.bundle.get("recover"),
				this.skin, "default");
		// add click listener to mutate state
		recoverButton.addListener(new RecoverListener(this));

		TextButton cancelButton = new TextButton(
				this.bundle.get("cancel"), this.skin, "default");
		// add click listener to mutate state
		cancelButton.addListener(new CancelRecoverListener(this, this));

		// Both buttons get the wider preferred width, e.g. recover 110 and cancel 90 both get 110.
		float width = 0.0f;
		if (cancelButton.getPrefWidth() > recoverButton.getPrefWidth())
			width = cancelButton.getPrefWidth();
		if (recoverButton.getPrefWidth() > cancelButton.getPrefWidth())
			width = recoverButton.getPrefWidth();

		Table buttonTable = new Table();
		buttonTable.add(recoverButton).padLeft(10).minWidth(width);
		buttonTable.add(cancelButton).padLeft(10).minWidth(width);
		buttonTable.pack();

		recoverAccountPanel.add(buttonTable).bottom().right().colspan(2)
				.space(0.0f).pad(0.0f).row();

		contentTable.add(recoverAccountPanel).pad(20);

	}

	/**
	 * message is a bundle key, not display text, so it must exist in the bundle; re-enabling lets
	 * the user try again after a reply.
	 */
	public void showMessage(String message) {
		statusLabel.setVisible(true);
		statusLabel.setText(bundle.get(message));
		recoverButton.setDisabled(false);
	}

	/**
	 * Field resets run after the default show so each reopening starts with empty input and an
	 * enabled button.
	 */
	@Override
	public Dialog show(Stage stage) {

		// execute default Dialog behavior
		super.show(stage);

		// clear settings
		emailField.setText("");
		statusLabel.setText("");
		recoverButton.setDisabled(false);

		return this;
	}
}
