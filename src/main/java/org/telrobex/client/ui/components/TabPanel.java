/*
 * Lays out a row of TabButtons above a Stack, where all contents overlap and visibility decides
 * which one shows. A tab's index is its position in both the button group and the stack. So addTab
 * must add each button together with its content, and selectTab relies on that shared index.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextTooltip;
import com.badlogic.gdx.utils.SnapshotArray;

import org.telrobex.client.TelroBexGame;

/**
 * A row of tab buttons over the tabs' contents. Only the selected tab's content is visible; the
 * contents act on setVisible(true), so selecting a tab is what shows its panel.
 */
public class TabPanel extends Table {
	private Table buttons = new Table();
	private Stack contents = new Stack();
	private ButtonGroup<TabButton> group = new ButtonGroup<TabButton>();

	public TabPanel() {
		top();
		add(buttons).left().row();
		add(contents).grow();
	}

	/**
	 * The first tab is checked and stays visible; later contents are hidden. No content is made
	 * visible here: their setVisible(true) uses panels the controller builds after its menus.
	 */
	public void addTab(TabButton button, Actor content, String title) {
		// Read before adding, so it is the new tab's index: the third tab added gets 2.
		int index = contents.getChildren().size;
		group.add(button);
		button.addListener(new TabClickListener(this, index));
		button.addListener(new TextTooltip(title, TelroBexGame.getTooltipManager(), TelroBexGame.getInstance().getSkin()));
		buttons.add(button);
		if (index > 0) {
			content.setVisible(false);
		}
		contents.add(content);
	}

	public void selectTab(int index) {
		// Checking through the group unchecks the tab that was checked before.
		group.getButtons().get(index).setChecked(true);
		SnapshotArray<Actor> children = contents.getChildren();
		for (int i = 0; i < children.size; i++) {
			children.get(i).setVisible(i == index);
		}
	}
}
