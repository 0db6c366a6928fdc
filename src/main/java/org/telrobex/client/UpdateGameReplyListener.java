/*
 * Passes the update-game reply from the socket thread to the render thread by posting an
 * UpdateGameReplyTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class UpdateGameReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   UpdateGameReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // The task holds the received args array until the render thread runs it.
      Gdx.app.postRunnable(new UpdateGameReplyTask(this, args));
   }
}
