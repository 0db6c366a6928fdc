/*
 * Binds a tab's index, fixed when the tab is added, to its panel. A click hands that index to
 * TabPanel.selectTab, which checks the button and shows that content.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class TabClickListener extends ClickListener {
	private TabPanel panel;
	private int index;

	TabClickListener(TabPanel panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	/**
	 * A click selects the tab, also when it is already selected, which shows its content again.
	 */
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		panel.selectTab(index);
	}
}
