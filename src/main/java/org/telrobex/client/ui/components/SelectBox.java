package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A scene2d SelectBox built from a named skin style. Subclasses set their own sizes.
 */
public class SelectBox<T> extends com.badlogic.gdx.scenes.scene2d.ui.SelectBox<T> {

	public SelectBox(Skin skin, String styleName) {
		super(skin, styleName);
	}
}
