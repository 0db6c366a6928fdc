/*
 * Relays the join-game reply from the socket thread to the render thread by posting a
 * JoinGameReplyTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class JoinGameReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   JoinGameReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // Posting keeps the join handling on the render thread together with the other reply tasks.
      Gdx.app.postRunnable(new JoinGameReplyTask(this, args));
   }
}
