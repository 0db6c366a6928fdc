/*
 * Gives each tab a new ImageButtonStyle built from the skin's default ButtonStyle, so setting
 * imageUp affects only this tab. updateImage then shows the icon, which is set after the super
 * constructor ran.
 */
package org.telrobex.client.ui.components;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * An icon tab of a TabPanel, drawn over the skin's "default" button background so the selected
 * (checked) tab stands out.
 */
public class TabButton extends ImageButton {

	public TabButton(Sprite icon, Skin skin) {
		super(new ImageButtonStyle(skin.get(ButtonStyle.class)));
		getStyle().imageUp = new SpriteDrawable(icon);
		updateImage();
	}
}
