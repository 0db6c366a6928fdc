/*
 * Receives the server's create-game reply on the socket's event thread and hands its arguments to
 * a CreateGameReplyTask. That task runs on the libGDX render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class CreateGameReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   CreateGameReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // postRunnable defers the work to the render thread, so screen changes never run on the
      // socket thread.
      Gdx.app.postRunnable(new CreateGameReplyTask(this, args));
   }
}
