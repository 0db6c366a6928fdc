/*
 * Select box for the unit type in RedeemCardsDialog. It reports a fixed minimum width of 200 and a
 * preferred height 15 above the skin's value, so a skin height of 30 becomes 45.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;


final class UnitTypeSelectBox extends SelectBox {

	private RedeemCardsDialog owner;

	UnitTypeSelectBox(RedeemCardsDialog owner, Skin skin, String styleName) {
		super(skin, styleName);
		this.owner = owner;
	}

	/**
	 * Return min width
	 * @return Float
	 */
	@Override
	public float getMinWidth() {
		return 200;
	}

	/**
	 * Return preferred height
	 * @return Float
	 */
	@Override
	public float getPrefHeight() {
		return super.getPrefHeight() + 15;
	}
}
