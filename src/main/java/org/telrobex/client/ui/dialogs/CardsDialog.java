/*
 * Read-only dialog that lists the player's cards. populate stores the card and game data, clears
 * the content table and rebuilds it through addCardLabels, so repeated calls replace the rows
 * instead of stacking them. Each row is a 300-wide cell holding the card name in a colour chosen
 * by its type, followed by two empty label cells; the last of these expands to take the spare
 * width.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CardsDialog extends Dialog {

	private JSONObject cardData, gameData;
	private Skin skin;
	private I18NBundle bundle;

	/**
	 * CardsDialog constructor
	 * @param title String
	 * @param skin Skin
	 * @param bundle I18NBundle
	 */
	public CardsDialog(String title, Skin skin, I18NBundle bundle) {
		super(title, skin);
		this.skin = skin;
		this.bundle = bundle;
	}

	/**
	 * Adds a heading, then one row for each entry of the "card" array. A JSON error, such as a
	 * missing "type" or "name", stops the loop at that entry and is only logged, so rows already
	 * added stay in the table.
	 */
	private void addCardLabels(Table cards, JSONObject cardData) {
		try {
			Label cardsLabel = new Label(bundle.get("cards"), skin, "medium-blue");
			cardsLabel.setFontScale(1.1f);
			cards.add(cardsLabel).padBottom(20).row();
			JSONArray cardArray = cardData.getJSONArray("card");
			// An empty array gets a single placeholder row with the same three-cell shape as a
			// card row, so the columns line up the same way.
			if (cardArray.length() == 0) {
				Table spacer = new Table();
				spacer.add(new Label("You have no cards.", skin, "medium")).left();
				spacer.add(new Label("", skin, "small")).fillX().expandX();
				cards.add(spacer).width(300).padBottom(7).right();
				cards.add(new Label("", skin, "small"));
				cards.add(new Label("", skin, "small")).fillX().expandX();
				cards.row();
			}
			for (int i = 0; i < cardArray.length(); i++) {
				Table spacer = new Table();
				Label cardText = null;
				// Types 1, 2 and 3 select the red, yellow and blue label styles. Any other type
				// leaves cardText null when it is added to the row.
				if (cardArray.getJSONObject(i).getInt("type") == 1) {
					cardText = new Label(cardArray.getJSONObject(i).getString("name"), skin, "small-red");
				} else if (cardArray.getJSONObject(i).getInt("type") == 2) {
					cardText = new Label(cardArray.getJSONObject(i).getString("name"), skin, "small-yellow");
				} else if (cardArray.getJSONObject(i).getInt("type") == 3) {
					cardText = new Label(cardArray.getJSONObject(i).getString("name"), skin, "small-blue");
				}
				spacer.add(cardText).left();
				spacer.add(new Label("", skin, "small")).fillX().expandX();
				cards.add(spacer).width(300).padBottom(7).right();
				cards.add(new Label("", skin, "small"));
				cards.add(new Label("", skin, "small")).fillX().expandX();
				cards.padBottom(10).row();
			}
		} catch (Exception e) {
			Gdx.app.log("GameStage addCards", "Error: " + e.toString());
		}
	}

	/**
	 * Populate card dialog
	 * @param cardData JSONObject
	 * @param gameData JSONObject
	 */
	public void populate(final JSONObject cardData, final JSONObject gameData) {
		this.cardData = cardData;
		this.gameData = gameData;
		// Clearing first lets populate run before every showing without the old rows remaining.
		getContentTable().clear();
		Table content = getContentTable();
		Table contentTable = new Table();
		addCardLabels(contentTable, this.cardData);
		content.add(contentTable).pad(20);
	}
}
