/*
 * Keeps a card's selection flag in step with its check box. Each change writes the box's checked
 * state into the "selected" key of the card object at a fixed index of the shared card array, and
 * RedeemClickListener later scans that array for flagged cards.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.json.JSONArray;

final class CardCheckListener extends ChangeListener {

	private RedeemCardsDialog owner;
	private JSONArray cards;
	private int index;

	CardCheckListener(RedeemCardsDialog owner, JSONArray cards, int index) {
		this.owner = owner;
		this.cards = cards;
		this.index = index;
	}

	/**
	 * On checking a card
	 * @param event ChangeEvent
	 * @param actor Actor
	 */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// A failure, such as an actor that is not a CheckBox or an index past the end of the
		// array, is caught and logged here and not passed on to the scene2d event dispatch.
		try {
			CheckBox cb = (CheckBox) actor;
			if (!cb.isChecked()) {
				cards.getJSONObject(index).put("selected", false);
			} else {
				cards.getJSONObject(index).put("selected", true);
			}
		} catch (Exception e) {
			Gdx.app.log("GameStage addCardRow", "Error: " + e.toString());
		}
	}
}
