package org.telrobex.client.ui.components;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A ScrollPane with the skin's "default" or a named ScrollPaneStyle. Callers set scroll focus
 * themselves.
 */
public class ScrollContainer extends ScrollPane {

	public ScrollContainer(Actor widget, Skin skin) {
		super(widget, skin);
	}

	public ScrollContainer(Actor widget, Skin skin, String styleName) {
		super(widget, skin, styleName);
	}
}
