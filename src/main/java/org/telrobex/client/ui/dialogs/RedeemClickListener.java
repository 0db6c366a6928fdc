/*
 * Handles the redeem button. It collects the card entries that CardCheckListener flagged as
 * "selected" and requires exactly one. With one card, it emits a "redeemCard" socket message with
 * the game id, the user id, the chosen unit-type index and the card id, then hides the dialog.
 * Otherwise it shows an error dialog and the redeem dialog stays open.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import java.util.HashSet;

import org.telrobex.client.TelroBexGame;
import org.json.JSONArray;
import org.json.JSONObject;

final class RedeemClickListener extends ChangeListener {

	private RedeemCardsDialog owner;

	RedeemClickListener(RedeemCardsDialog owner) {
		this.owner = owner;
	}

	/**
	 * On clicking redeem button
	 * @param event ChangeEvent
	 * @param actor Actor
	 */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// The button is disabled first, to block repeat clicks. It is re-enabled only on the
		// selection error path, so after an emit it stays disabled until populate builds a new
		// button.
		owner.redeemButton.setDisabled(true);
		try {
			JSONArray cardArray = owner.cardData.getJSONArray("card");
			HashSet<JSONObject> selected = new HashSet<>();
			for (int i = 0; i < cardArray.length(); i++) {
				// Cards that were never checked have no "selected" key. isNull covers both a
				// missing key and a JSON null, so getBoolean is reached only when a value is
				// present.
				if (!cardArray.getJSONObject(i).isNull("selected")) {
					if (cardArray.getJSONObject(i).getBoolean("selected")) {
						selected.add(cardArray.getJSONObject(i));
					}
				}
			}
			// Zero cards, or two or more, end up here. For example, checking two cards gives a set
			// of size 2.
			if (selected.size() != 1) {
				// Exactly one card has to be selected
				WrappedTextDialog errorDialog = new WrappedTextDialog("", owner.skin, owner.bundle);
				errorDialog.addWrappedText(owner.bundle.get("errorRedeemSingleCard"), 470);
				errorDialog.button(owner.bundle.get("close"), true).padBottom(10);
				errorDialog.show(owner.stage);
				owner.redeemButton.setDisabled(false);
				return;
			} else {
				// With exactly one element in the set, the first entry of the array is the chosen
				// card.
				JSONObject card = (JSONObject) selected.toArray()[0];
				JSONObject data = new JSONObject();
				data.put("game_id", owner.gameData.getInt("id"));
				data.put("user_id", TelroBexGame.getInstance().userId);
				data.put("type", owner.unitTypeBox.getSelectedIndex());
				data.put("card", card.getInt("id"));
				TelroBexGame.getInstance().socket.emit("redeemCard", data);
			}
			// Reached only after the emit. Any exception before this point leaves the dialog open
			// and the button disabled.
			owner.hide();
		} catch (Exception e) {
			Gdx.app.log("GameStage redeemCard", "Error: " + e.toString());
		}
	}
}
