/*
 * The slot index is final, so a button stands for one country for its whole life; DeploymentDialog
 * creates new buttons on every board rebuild.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A territory on the in-game board. Its listeners read the index of the slot it stands for.
 */
public class SlotButton extends Button {
	private final int slotIndex;

	public SlotButton(int slotIndex, Skin skin, String styleName) {
		super(skin, styleName);
		this.slotIndex = slotIndex;
	}

	public int getSlotIndex() {
		return slotIndex;
	}
}
