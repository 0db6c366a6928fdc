/*
 * Relays the quit-game reply from the socket thread to the render thread through a
 * QuitGameReplyTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class QuitGameReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   QuitGameReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // Deferring the call keeps quit handling off the socket thread.
      Gdx.app.postRunnable(new QuitGameReplyTask(this, args));
   }
}
