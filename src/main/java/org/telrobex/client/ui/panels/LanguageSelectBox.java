/*
 * Language drop-down whose items are Locale objects, sized like the country box and labelled
 * through toString.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Locale;


final class LanguageSelectBox extends SelectBox {
    private SettingsPanel parent;

    //Constructor.
    LanguageSelectBox(SettingsPanel parent, Skin skin, String style) {
        super(skin, style);
        this.parent = parent;
    }

    //Minimum width.
    @Override
    public float getMinWidth() {
        return 200;
    }

    //Preferred height.
    @Override
    public float getPrefHeight() {
        return super.getPrefHeight() + 15;
    }

    //To string.
    @Override
    public String toString(Object obj) {
        // Each item is shown as its language name in the JVM's default locale, e.g. Locale.GERMAN
        // as "German" under an English default; a non-Locale item would throw ClassCastException.
        return ((Locale) obj).getDisplayLanguage();
    }
}
