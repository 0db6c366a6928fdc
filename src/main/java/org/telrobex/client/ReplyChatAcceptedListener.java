/*
 * Turns the chat-accepted event into a ReplyChatAcceptedTask on the render thread. The event's
 * arguments are dropped.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class ReplyChatAcceptedListener implements Emitter.Listener {
   final TelroBexGame connection;

   ReplyChatAcceptedListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // Only the listener is passed on, because the task needs the connection and not the payload.
      Gdx.app.postRunnable(new ReplyChatAcceptedTask(this));
   }
}
