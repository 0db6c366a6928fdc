/*
 * Handles a change event from HelpPanel's game options button. It resets the panel's button
 * styles, sets selectedTab to one less than Tab.OPTIONS, gives gameOptionsButton the
 * "emphasis-colored" style, and then repopulates the content. The reset runs before the highlight,
 * and repopulating runs only after selectedTab is set.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ModeTwoListener extends ChangeListener {
    
    private HelpPanel owner;
    
    ModeTwoListener(HelpPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void changed (ChangeEvent event, Actor actor) {
        HelpPanel.resetButtonStyles(owner);
        owner.selectedTab = HelpPanel.Tab.OPTIONS - 1;
        owner.gameOptionsButton.setStyle(owner.skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
        owner.populateContent();
    }
    
}
