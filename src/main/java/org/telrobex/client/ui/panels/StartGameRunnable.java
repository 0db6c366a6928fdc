/*
 * Runs after the play button's fade-out finishes and switches the game to the screen with id 0.
 */
package org.telrobex.client.ui.panels;

import org.telrobex.client.TelroBexGame;

final class StartGameRunnable implements Runnable {
    private PlayListener owner;

    StartGameRunnable(final PlayListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        TelroBexGame.getInstance().setScreenById(0);
    }
}
