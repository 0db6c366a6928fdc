/*
 * Relays the get-game reply from the socket event thread to the render thread through a
 * GetGameReplyTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class GetGameReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   GetGameReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // Queuing the task keeps game-state handling on the render thread rather than the socket
      // thread.
      Gdx.app.postRunnable(new GetGameReplyTask(this, args));
   }
}
