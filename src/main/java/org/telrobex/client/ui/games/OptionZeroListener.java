package org.telrobex.client.ui.games;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class OptionZeroListener extends ChangeListener {
    private HelpPanel screen;

    OptionZeroListener(HelpPanel screen) {
        this.screen = screen;
    }

    /**
     * Resets the button styles, records OVERVIEW as the selected tab and highlights its button,
     * and only then repopulates the content.
     */
    public final void changed(ChangeEvent event, Actor actor) {
        HelpPanel.resetButtonStyles(this.screen);
        this.screen.selectedTab = HelpPanel.Tab.OVERVIEW - 1;
        this.screen.overviewButton.setStyle(this.screen.skin.get("emphasis-colored", TextButton.TextButtonStyle.class));
        this.screen.populateContent();
    }
}
