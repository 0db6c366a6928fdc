/*
 * Overrides two scene2d layout sizes of a SelectBox and keeps the CreateGamePanel it was built
 * with.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Select box whose minimum width is fixed at 200.
 */
final class ScoringSelectBox extends SelectBox {
    private CreateGamePanel dialog;

    ScoringSelectBox(CreateGamePanel dialog, Skin skin, String styleName) {

        super(skin, styleName);
        this.dialog = dialog;

    }

    public final float getMinWidth() {
        return 200;
    }

    /**
     * Pads the skin-derived height instead of replacing it, so style changes still carry through.
     */
    public final float getPrefHeight() {
        float height = super.getPrefHeight();

        // A base preferred height of 30 becomes 45.
        return height + 15;
    }
}
