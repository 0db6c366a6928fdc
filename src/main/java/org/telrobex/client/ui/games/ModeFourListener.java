/*
 * Handles a change event from HelpPanel's shortcuts button. It resets the panel's button styles,
 * sets selectedTab to one less than Tab.SHORTCUTS, gives shortcutsButton the "emphasis-colored"
 * style, and then repopulates the content. The reset runs before the highlight, and repopulating
 * runs only after selectedTab is set.
 */
package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ModeFourListener extends ChangeListener {
    
    private HelpPanel owner;
    
    ModeFourListener(HelpPanel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void changed (ChangeEvent event, Actor actor) {
        HelpPanel.resetButtonStyles(owner);
        owner.selectedTab = HelpPanel.Tab.SHORTCUTS - 1;
        owner.shortcutsButton.setStyle(owner.skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
        owner.populateContent();
    }
    
}
