/*
 * Keeps the redeem dialog's preview in step with the unit-type select box. On each change it
 * replaces the background of unitImageTable with the image for the selected index, then sets
 * helpLabel to the matching help text.
 */
package org.telrobex.client.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class UnitTypeChangeListener extends ChangeListener {

	private RedeemCardsDialog owner;

	UnitTypeChangeListener(RedeemCardsDialog owner) {
		this.owner = owner;
	}

	/**
	 * On changing unit type select box
	 * @param event ChangeEvent
	 * @param actor Actor
	 */
	@Override
	public void changed(ChangeEvent event, Actor actor) {
		owner.unitImageTable.setBackground(RedeemCardsDialog.getUnitImage(
				owner.unitTypeBox.getSelectedIndex()).getDrawable());
		// Indices 0, 1 and 2 map to helpTextUnits02, helpTextUnits03 and helpTextUnits04. Any
		// other index leaves the text unchanged.
		if (owner.unitTypeBox.getSelectedIndex() == 0) {
			owner.helpLabel.setText(owner.bundle.get("helpTextUnits02"));
		} else if (owner.unitTypeBox.getSelectedIndex() == 1) {
			owner.helpLabel.setText(owner.bundle.get("helpTextUnits03"));
		} else if (owner.unitTypeBox.getSelectedIndex() == 2) {
			owner.helpLabel.setText(owner.bundle.get("helpTextUnits04"));
		}
	}
}
