/*
 * Runs after the fade: switches the game to screen id 1, then sets the stage mode to HOME,
 * reaching the stage through the listener's menu.
 */
package org.telrobex.client.ui.mainmenu;

import org.telrobex.client.TelroBexGame;
import org.telrobex.client.ui.deployment.GameStage;

final class ReturnToMenuRunnable implements Runnable {

    private ReturnToMenuListener listener;

    ReturnToMenuRunnable(ReturnToMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        TelroBexGame.getInstance().setScreenById(1);
        listener.menu.controller.mode = GameStage.Mode.HOME;
    }
}
