/*
 * Aligns the table's content to the top left once, at construction.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The table of a sidebar menu: a title and its buttons, from the top left down.
 */
public class MenuTable extends Table {

	public MenuTable() {
		top().left();
	}
}
