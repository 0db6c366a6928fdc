/*
 * Forwards the requery-open event from the socket thread to the render thread via a
 * RequeryOpenTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class RequeryOpenListener implements Emitter.Listener {
   final TelroBexGame connection;

   RequeryOpenListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // The listener only queues the work. Handling happens when the render thread runs the task.
      Gdx.app.postRunnable(new RequeryOpenTask(this, args));
   }
}
