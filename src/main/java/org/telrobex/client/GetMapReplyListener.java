/*
 * Moves the get-map reply off the socket thread by posting a GetMapReplyTask to the libGDX
 * application.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import io.socket.emitter.Emitter;

final class GetMapReplyListener implements Emitter.Listener {
   final TelroBexGame connection;

   GetMapReplyListener(TelroBexGame connection) {
      this.connection = connection;
   }

   @Override
   public final void call(Object... args) {
      // The task runs on the render thread before a later frame, not immediately.
      Gdx.app.postRunnable(new GetMapReplyTask(this, args));
   }
}
