/*
 * Hands the map-list reply from the socket thread to the render thread by posting a
 * GetMapsReplyTask.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class GetMapsReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   GetMapsReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // Deferring the assignment means the maps field is only written on the render thread.
      Gdx.app.postRunnable(new GetMapsReplyTask(this, args));
   }
}
