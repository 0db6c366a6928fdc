/*
 * Builds the account help dialog shown from the main menu: a wrapped help text, optional create
 * and recover account buttons, and a close button. The create and recover buttons call back into
 * the MainMenuStage kept in actions through their listeners, and the close button hides this
 * dialog. When Settings reports isSteamEnabled, the account buttons are built but never added, so
 * only the help text and close button appear.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.model.Settings;
import org.telrobex.client.ui.deployment.MainMenuStage;

@SuppressWarnings("serial")
public final class AccountDialog extends Dialog {
	/**
	 * Package-private because CreateAccountListener and RecoverAccountListener read it to reach
	 * showCreateAccount and showRecover.
	 */
	MainMenuStage actions;
	private Skin skin;
	private I18NBundle bundle = null;
	private float contentWidth;

	public AccountDialog(MainMenuStage actions, String windowTitle,
			Skin gameSkin, I18NBundle bundle) {
		super(windowTitle, gameSkin);

		this.actions = actions;
		this.skin = gameSkin;
		this.bundle = bundle;

		// Fixed wrap width for the help label; setWrap needs a set cell width to break lines.
		contentWidth = 700.0f;

		/** dialog contents table **/
		Table contentTable = this.getContentTable();

		Table contentMessageTable = new Table();

		Label helpLabel = new Label(this.bundle.get("mainMenuHelp"), this.skin);
		helpLabel.setWrap(true);
		contentMessageTable.add(helpLabel).width(contentWidth).left();
		contentMessageTable.row();

		// action buttons
		Table buttonTable = new Table();
		TextButton createBtn = new TextButton(
				this.bundle.get("createAccount"), this.skin, "default");
		createBtn.addListener(new CreateAccountListener(this));

		TextButton recoverBtn = new TextButton(
				this.bundle.get("recoverAccount"), this.skin, "default");
		recoverBtn.addListener(new RecoverAccountListener(this));

		TextButton closeBtn = new TextButton(this.bundle.get("close"),
				this.skin, "default");
		closeBtn.addListener(new DismissDialogListener(this, this));

		// Picks the widest preferred width of the three buttons so they share one minimum width,
		// e.g. create 120, recover 150, close 90 gives 150; equal create and recover widths are
		// taken by the first test.
		float width = 0.0f;
		if (createBtn.getPrefWidth() >= recoverBtn.getPrefWidth())
			width = createBtn.getPrefWidth();
		if (recoverBtn.getPrefWidth() > createBtn.getPrefWidth())
			width = recoverBtn.getPrefWidth();
		if (closeBtn.getPrefWidth() > width)
			width = closeBtn.getPrefWidth();

		Table accountManagementTable = new Table();
		accountManagementTable.add(
				new Label(this.bundle.get("accountManagement"), this.skin,
						"orange")).colspan(2).pad(10).padTop(25).row();
		accountManagementTable.add(createBtn).minWidth(width).padLeft(15);
		accountManagementTable.add(recoverBtn).minWidth(width).pad(15);
		accountManagementTable.pack();

		Table closeTable = new Table();
		// Only without the isSteamEnabled flag does the account section join the layout; otherwise
		// the close button gets extra top padding instead.
		if (!Settings.getInstance().isSteamEnabled()) {
			// accounts mgmt
			buttonTable.add(accountManagementTable).padBottom(10).row();
			closeTable.add(closeBtn).minWidth(width);
		} else {
			closeTable.add(closeBtn).minWidth(width).padTop(20);
		}

		// close
		buttonTable.add(closeTable);

		contentMessageTable.add(buttonTable).top();

		contentTable.add(contentMessageTable).pad(10);

	}

}
