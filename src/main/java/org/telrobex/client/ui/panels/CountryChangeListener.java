/*
 * Updates the settings panel's flag preview whenever a country is picked, turning the selected
 * display name into a flag key.
 */
package org.telrobex.client.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

import org.telrobex.client.labels.Util;

/**
 * Country change listener.
 */
final class CountryChangeListener extends ChangeListener {
    private SettingsPanel parent;

    //Constructor.
    CountryChangeListener(SettingsPanel parent) {
        this.parent = parent;
    }

    //Change flag.
    @Override
    public void changed(ChangeEvent event, Actor actor) {
        //Remove whitespace and make lowercase.
        String normalized = ((String) parent.countryBox.getSelected()).toLowerCase().replaceAll("\\s", "");
        // Keys lose all whitespace and are lowercased, so "United Kingdom" becomes
        // "unitedkingdom", the same form updateUserSettings sends; with no matching image the
        // previous flag stays.
        if (Util.getInstance().getFlagImage(normalized) != null)
            parent.flagTable.setBackground(Util.getInstance().getFlagImage(normalized).getDrawable());
    }
}
