/*
 * Calls handleReplyChatAccepted on the render thread, and it takes no payload.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

final class ReplyChatAcceptedTask implements Runnable {
   private ReplyChatAcceptedListener listener;

   ReplyChatAcceptedTask(ReplyChatAcceptedListener listener) {
      this.listener = listener;
   }

   @Override
   public final void run() {
      // Any exception from the handler is caught and logged, so the render loop keeps running.
      try {
         this.listener.connection.handleReplyChatAccepted();
      } catch (Exception e) {
         Gdx.app.log("Error EVENT replyChatAccepted", "Error: " + e.toString());
      }
   }
}
