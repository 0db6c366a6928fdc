/*
 * On the render thread, tells TelroBexGame the quit-game reply arrived, without reading the
 * event's payload.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

final class QuitGameReplyTask implements Runnable {
   private QuitGameReplyListener listener;
   private Object[] args;

   QuitGameReplyTask(QuitGameReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // An exception thrown by handleQuitGameReply is logged under the quitGameReply tag and goes
      // no further.
      try {
         this.listener.connection.handleQuitGameReply();
      } catch (Exception e) {
         Gdx.app.log("Error EVENT quitGameReply", "Error: " + e.toString());
      }
   }
}
