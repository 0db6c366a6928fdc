package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * The text button every panel and dialog uses. Its style can be swapped later with
 * setStyle(skin.get(name, TextButtonStyle.class)) to highlight it.
 */
public class StyledButton extends TextButton {

	public StyledButton(String text, Skin skin) {
		super(text, skin);
	}

	public StyledButton(String text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}
}
