/*
 * Sends a recover-account request with the entered email over the game socket when the recover
 * button fires. The status line is cleared first, and the button is disabled until
 * RecoverAccountDialog.showMessage or show enables it again.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.TelroBexGame;
import org.json.JSONObject;

final class RecoverListener extends ChangeListener {
	private RecoverAccountDialog recoverDialog;

	RecoverListener(final RecoverAccountDialog recoverDialog) {
		this.recoverDialog = recoverDialog;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		recoverDialog.statusLabel.setText("");
		recoverDialog.statusLabel.setVisible(false);

		// An empty field sends nothing and leaves the button enabled.
		if (recoverDialog.emailField.getText().length() > 0) {

			recoverDialog.recoverButton.setDisabled(true);
			JSONObject request = new JSONObject();

			try {
				// Whitespace around the address is trimmed before sending; the emit happens only
				// while the socket reports connected.
				request.put("email", recoverDialog.emailField.getText().trim());

				if (TelroBexGame.getInstance().socket.connected()) {
					TelroBexGame.getInstance().socket.emit("recoverAccount",
							request);
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}

	}
}
