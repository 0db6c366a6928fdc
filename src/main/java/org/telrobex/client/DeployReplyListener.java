/*
 * Forwards deploy replies from the socket thread to the libGDX render thread by wrapping their
 * arguments in a DeployReplyTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class DeployReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   DeployReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // The args array is passed on as received and is only read later, when the task runs on the
      // render thread.
      Gdx.app.postRunnable(new DeployReplyTask(this, args));
   }
}
