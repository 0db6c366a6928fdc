/*
 * Posts player-update events received on the socket thread to the render thread as
 * PlayerUpdateTask instances.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class PlayerUpdateListener implements Emitter.Listener {
   final TelroBexGame connection;

   PlayerUpdateListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // Each event gets its own task, so updates run in the order they are posted.
      Gdx.app.postRunnable(new PlayerUpdateTask(this, args));
   }
}
