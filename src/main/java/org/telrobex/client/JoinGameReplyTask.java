/*
 * On the render thread, signals the join-game reply to TelroBexGame without reading any payload
 * from the event.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

final class JoinGameReplyTask implements Runnable {
   private JoinGameReplyListener listener;
   private Object[] args;

   JoinGameReplyTask(JoinGameReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // Exceptions from handleJoinGameReply are caught and logged rather than propagated to the
      // render loop.
      try {
         this.listener.connection.handleJoinGameReply();
      } catch (Exception e) {
         Gdx.app.log("Error EVENT joinGameReply", "Error: " + e.toString());
      }
   }
}
