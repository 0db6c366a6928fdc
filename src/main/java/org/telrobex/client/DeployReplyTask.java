/*
 * Passes the whole deploy-reply JSON object to TelroBexGame.handleDeployReply on the render
 * thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class DeployReplyTask implements Runnable {
   private DeployReplyListener listener;
   private Object[] args;

   DeployReplyTask(DeployReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // A cast failure, an empty args array or any exception from the handler is caught and
      // logged, so the event is dropped.
      try {
         JSONObject data = (JSONObject)this.args[0];
         this.listener.connection.handleDeployReply(data);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT deployReply", "Error: " + e.toString());
      }
   }
}
