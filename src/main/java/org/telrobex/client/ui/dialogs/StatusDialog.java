/*
 * Dialog that shows three status rows: whether the client is connected, the configured server, and
 * whether the user is authenticated. Rows are built only by refresh, which reads the current flags
 * from TelroBexGame and the "server" setting from Settings. The dialog therefore has no rows until
 * refresh is called, and its values are only as current as the last call.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.Settings;

public final class StatusDialog extends Dialog {

	private Skin skin;
	private I18NBundle bundle;

	/**
	 * StatusDialog constructor
	 * @param title String
	 * @param skin Skin
	 * @param bundle I18NBundle
	 */
	public StatusDialog(String title, Skin skin, I18NBundle bundle) {
		super(title, skin);
		this.skin = skin;
		this.bundle = bundle;
	}

	private Table createContentTable() {
		// An exception midway is logged and the partly filled table is still returned, so refresh
		// shows the rows built before the failure.
		Table t = null;
		try {
			t = new Table();
			t.row();
			String clientStatus;
			if (TelroBexGame.getInstance().connected) {
				clientStatus = bundle.get("online");
			} else {
				clientStatus = bundle.get("offline");
			}
			t.add(new Label(bundle.get("clientStatus"), skin)).top().left();
			// Each row has a label, a 125-wide expanding spacer and a value, so the values line up
			// in the third column.
			t.add(new Label("", skin)).expandX().fillX().width(125);
			t.add(new Label(clientStatus, skin)).top().left().padBottom(10).row();
			t.add(new Label(bundle.get("server"), skin)).top().left();
			t.add(new Label("", skin)).expandX().fillX().width(125);
			// Shows the raw "server" setting as it is stored.
			t.add(new Label(Settings.getInstance().getSetting("server"), skin)).top().left().padBottom(10).row();
			String authenticated;
			if (TelroBexGame.getInstance().authenticated) {
				authenticated = bundle.get("yes");
			} else {
				authenticated = bundle.get("no");
			}
			t.add(new Label(bundle.get("authenticated"), skin)).top().left();
			t.add(new Label("", skin)).expandX().fillX().width(125);
			t.add(new Label(authenticated, skin)).top().left().padBottom(10);
			t.add(new Label("", skin, "small")).row();
		} catch (Exception e) {
			Gdx.app.log("StatusDialog createContentTable", "Error: " + e.toString());
		}
		return t;
	}

	/**
	 * Refresh dialog
	 */
	public void refresh() {
		// Clearing first makes repeated refreshes replace the rows instead of appending them. The
		// values are read again from TelroBexGame and Settings on each call.
		getContentTable().clear();
		getContentTable().add(createContentTable()).pad(20);
	}
}
