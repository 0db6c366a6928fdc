/*
 * Closes the application through Gdx.app.exit when the quit button fires, which lets libGDX run
 * its normal shutdown.
 */
package org.telrobex.client.ui.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class QuitListener extends ChangeListener {

    private MainMenu menu;

    QuitListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        Gdx.app.exit();
    }
}
