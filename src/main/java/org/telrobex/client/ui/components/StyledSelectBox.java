package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A SelectBox whose items are the strings shown.
 */
public class StyledSelectBox extends SelectBox<String> {

	public StyledSelectBox(Skin skin, String styleName) {
		super(skin, styleName);
	}
}
