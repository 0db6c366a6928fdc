/*
 * Hands server message events from the socket thread to the render thread, where a
 * MessageReplyTask routes them to a screen.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class MessageReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   MessageReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // The args array is kept as received and parsed only when the task runs.
      Gdx.app.postRunnable(new MessageReplyTask(this, args));
   }
}
