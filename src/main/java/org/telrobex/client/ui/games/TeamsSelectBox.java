/*
 * Fixes a SelectBox's minimum width at 200 and pads its skin-derived preferred height.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

final class TeamsSelectBox extends SelectBox {
    private CreateGamePanel dialog;

    TeamsSelectBox(CreateGamePanel dialog, Skin skin, String styleName) {

        super(skin, styleName);
        this.dialog = dialog;

    }

    public final float getMinWidth() {
        return 200;
    }

    public final float getPrefHeight() {
        float height = super.getPrefHeight();

        // Adds to the style's height instead of replacing it, so 30 becomes 45.
        return height + 15;
    }
}
