package org.telrobex.client.ui.panels;

import org.telrobex.client.TelroBexGame;

final class StartGameRunnable implements Runnable {
    private PlayListener owner;

    StartGameRunnable(final PlayListener startGameRunnable) {
        this.owner = startGameRunnable;
    }

    @Override
    public final void run() {
        TelroBexGame.getInstance().setScreenById(0);
    }
}
