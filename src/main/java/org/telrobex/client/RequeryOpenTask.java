/*
 * On the render thread, calls handleRequeryOpen on TelroBexGame, without reading the event's
 * arguments.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

final class RequeryOpenTask implements Runnable {
   private RequeryOpenListener listener;
   private Object[] args;

   RequeryOpenTask(RequeryOpenListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // Exceptions from the handler are logged under the requeryOpen tag instead of escaping the
      // runnable.
      try {
         this.listener.connection.handleRequeryOpen();
      } catch (Exception e) {
         Gdx.app.log("Error EVENT requeryOpen", "Error: " + e.toString());
      }
   }
}
