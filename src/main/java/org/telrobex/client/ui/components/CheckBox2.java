package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A CheckBox with the skin's "default" style.
 */
public class CheckBox2 extends CheckBox {

	public CheckBox2(String text, Skin skin) {
		super(text, skin);
	}
}
