/*
 * Dialog in which the player picks one card and a unit type to redeem it for. populate rebuilds
 * the whole content on each call: a scrollable list of card check boxes from addCardRows, a
 * unit-type select box with a preview image and help text, and the redeem and cancel buttons next
 * to a help icon. The fields are package-private because the listeners share them.
 * CardCheckListener flags entries of the card array, UnitTypeChangeListener swaps the preview and
 * the help text, and RedeemClickListener reads the cards, the game id and the selected index to
 * emit the request. The listeners therefore depend on populate having run first.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.utils.I18NBundle;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.model.DefenderType;
import org.telrobex.client.ui.deployment.DeploymentDialog;
import org.json.JSONArray;
import org.json.JSONObject;

public final class RedeemCardsDialog extends Dialog {

	/**
	 * Set by populate. RedeemClickListener reads the "card" array in cardData, including the
	 * "selected" flags that CardCheckListener writes, and reads "id" from gameData.
	 */
	JSONObject cardData, gameData;
	TextButton redeemButton;
	SelectBox unitTypeBox;
	Table unitImageTable;
	Label helpLabel;
	DeploymentDialog stage;
	Skin skin;
	I18NBundle bundle;

	/**
	 * RedeemCardsDialog constructor
	 * @param parent DeploymentDialog
	 * @param title String
	 * @param skin Skin
	 * @param bundle I18NBundle
	 */
	public RedeemCardsDialog(DeploymentDialog parent, String title,
							 Skin skin, I18NBundle bundle) {
		super(title, skin);

		stage = parent;
		this.skin = skin;
		this.bundle = bundle;
	}

	/**
	 * Return unit image
	 * @param type Int
	 * @return Image
	 */
	static Image getUnitImage(int type) {
		try {
			// Maps a unit-type ordinal to an atlas region name. Any value that is not the LEADER,
			// ARTILLERY or FORTIFICATION ordinal falls back to "artillery".
			String imgName = "artillery";
			if (type == DefenderType.LEADER.ordinal()) {
				imgName = "leader";
			} else if (type == DefenderType.ARTILLERY.ordinal()) {
				imgName = "artillery";
			} else if (type == DefenderType.FORTIFICATION.ordinal()) {
				imgName = "fortification";
			}
			TextureRegion region = TelroBexGame.assets.getAtlas().findRegion(imgName);
			return new Image(region);
		} catch (Exception e) {
			Gdx.app.log("getUnitImage", "Error: " + e.toString());
			return null;
		}
	}

	/**
	 * Adds one check-box row for each entry of the "card" array. Each check box is wired to a
	 * CardCheckListener that holds the same array and the entry's index, so checking a box writes
	 * back into cardData. Any exception aborts the remaining rows and is only logged; this
	 * includes a JSON error and a type outside 1 to 3, which leaves cardCheck null.
	 */
	private void addCardRows(Table cards, JSONObject cardData) {
		try {
			JSONArray cardArray = cardData.getJSONArray("card");
			CheckBox cardCheck;
			String cardText;
			Table spacer;
			for (int i = 0; i < cardArray.length(); i++) {
				cardCheck = null;
				spacer = new Table();
				if (cardArray.getJSONObject(i).getInt("type") == 1) {
					cardCheck = new CheckBox(cardArray.getJSONObject(i).getString("name"), skin, "default-red");
					// For type 1 the whole check box width is measured. A name wider than 200 is
					// rebuilt from its first 18 characters, with nothing appended.
					if (cardCheck.getWidth() > 200) {
						cardText = cardArray.getJSONObject(i).getString("name").substring(0, 18);
						cardCheck = new CheckBox(cardText, skin, "default-red");
					}
				} else if (cardArray.getJSONObject(i).getInt("type") == 2) {
					cardCheck = new CheckBox(cardArray.getJSONObject(i).getString("name"), skin, "default-yellow");
					// For types 2 and 3 only the label width is measured, and "..." is appended to
					// the cut. For example, an over-wide name becomes its first 18 characters plus
					// "...", which is 21 characters. A name shorter than 18 characters that still
					// measures over 200 makes substring throw, and the catch below handles that.
					if (cardCheck.getLabel().getWidth() > 200) {
						cardText = cardArray.getJSONObject(i).getString("name").substring(0, 18) + "...";
						cardCheck = new CheckBox(cardText, skin, "default-yellow");
					}
				} else if (cardArray.getJSONObject(i).getInt("type") == 3) {
					cardCheck = new CheckBox(cardArray.getJSONObject(i).getString("name"), skin, "default-blue");
					if (cardCheck.getLabel().getWidth() > 200) {
						cardText = cardArray.getJSONObject(i).getString("name").substring(0, 18) + "...";
						cardCheck = new CheckBox(cardText, skin, "default-blue");
					}
				}
				cardCheck.addListener(new CardCheckListener(this, cardArray, i));
				spacer.add(cardCheck).left();
				spacer.add(new Label("", skin, "small")).fillX().expandX();
				// Uses the same row shape as CardsDialog: a 230-wide right-aligned cell with the
				// check box held left by an expanding filler, then two empty cells, the last of
				// which takes the spare width.
				cards.add(spacer).width(230).right();
				cards.add(new Label("", skin, "small"));
				cards.add(new Label("", skin, "small")).fillX().expandX();
				cards.row();
			}
		} catch (Exception e) {
			Gdx.app.log("GameStage addCardRow", "Error: " + e.toString());
		}
	}

	/**
	 * Populate redeem dialog
	 * @param cardData JSONObject
	 * @param gameData JSONObject
	 */
	public void populate(final JSONObject cardData, final JSONObject gameData) {
		this.cardData = cardData;
		this.gameData = gameData;
		// Clearing first lets populate run for every showing without old content stacking up. Each
		// run also replaces unitTypeBox, redeemButton and, when the image loads, unitImageTable
		// and helpLabel with new instances that the listeners then read.
		getContentTable().clear();
		Table content = getContentTable();
		Table contentTable = new Table();
		contentTable.add(new Label(bundle.get("redeemCardsForUnits"), skin, "medium-blue")).padBottom(30).row();
		Table topTable = new Table();
		Table cards = new Table();
		Table cardLabels = new Table();
		addCardRows(cards, cardData);
		// The card list scrolls inside a pane 250 wide.
		cardLabels.add(new ScrollPane(cards, skin, "default")).width(250);
		topTable.add(cardLabels).top().left();
		Table actions = new Table();
		unitTypeBox = new UnitTypeSelectBox(this, skin, "default");
		// Item order sets the index sent as "type" in the redeem request, and the index that
		// UnitTypeChangeListener maps to help texts: 0 is leader, 1 is artillery and 2 is
		// fortification.
		unitTypeBox.setItems(bundle.get("leader"), bundle.get("artillery"), bundle.get("fortification"));
		unitTypeBox.addListener(new UnitTypeChangeListener(this));
		actions.add(new Label(bundle.get("unitType"), skin, "small")).padRight(20).left();
		actions.add(unitTypeBox).fillX().pad(5).left();
		actions.row();
		// The preview table and helpLabel are created only when the image for index 0 loads.
		// Otherwise they keep whatever they held before, which is null on the first populate.
		if (getUnitImage(0) != null) {
			actions.add(new Label("", skin)).left();
			unitImageTable = new Table();
			// The image for index 0 matches the select box's initial first-item selection, so the
			// preview and the help text start on the first unit type.
			unitImageTable.setBackground(getUnitImage(0).getDrawable());
			actions.add(unitImageTable).padTop(10).height(90).width(90).left();
			actions.row();
			helpLabel = new Label(bundle.get("helpTextUnits02"), skin, "small");
			helpLabel.setWrap(true);
			helpLabel.setFontScale(0.95f);
			helpLabel.setWidth(300);
			actions.add(helpLabel).top().height(120).width(300).colspan(2).left();
		}
		topTable.add(actions).padLeft(30).top().left();
		topTable.row();
		topTable.add(new Label("", skin, "small")).fillY().expandY();
		contentTable.add(topTable).width(600).height(250).padLeft(10).top();
		contentTable.row();
		redeemButton = new TextButton(bundle.get("redeem"), skin, "default");
		redeemButton.addListener(new RedeemClickListener(this));
		TextButton closeButton = new TextButton(bundle.get("cancel"), skin,
				"default");
		closeButton.addListener(new CloseDialogListener(this, this));
		// Same width equalisation as in PremiumUpgradeDialog: both buttons get the larger
		// preferred width, and scaleWidth stays 0 when the widths are equal.
		float scaleWidth = 0;
		if (closeButton.getPrefWidth() > redeemButton.getPrefWidth()) {
			scaleWidth = closeButton.getPrefWidth();
		}
		if (redeemButton.getPrefWidth() > closeButton.getPrefWidth()) {
			scaleWidth = redeemButton.getPrefWidth();
		}
		Table buttonTable = new Table();
		// The help icon shows the specialHelp text as a tooltip handled by the game's tooltip
		// manager.
		TextureAtlas.AtlasRegion helpRegion = TelroBexGame.assets.getAtlas().findRegion("system-help");
		Image helpButton = new Image(helpRegion);
		String toolTip = bundle.get("specialHelp");
		helpButton.addListener(new TextTooltip(toolTip, TelroBexGame.getInstance().getTooltipManager(),
				skin));
		buttonTable.add(helpButton).padRight(20).height(25).width(25).padLeft(10);
		buttonTable.add(redeemButton).padLeft(10).minWidth(scaleWidth);
		buttonTable.add(closeButton).padLeft(10).minWidth(scaleWidth);
		buttonTable.pack();
		contentTable.add(buttonTable).bottom().right().colspan(3).space(0).pad(0);
		contentTable.row();
		content.add(contentTable).pad(20);
	}
}
