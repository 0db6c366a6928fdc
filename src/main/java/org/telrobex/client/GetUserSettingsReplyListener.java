/*
 * Forwards the user-settings reply from the socket thread to the render thread, wrapped in a
 * GetUserSettingsReplyTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class GetUserSettingsReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   GetUserSettingsReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // The listener does no parsing itself. All payload checks happen inside the task on the
      // render thread.
      Gdx.app.postRunnable(new GetUserSettingsReplyTask(this, args));
   }
}
