/*
 * Unwraps the "result" object of an update-game reply and passes it to handleUpdateGameReply on
 * the render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class UpdateGameReplyTask implements Runnable {
   private UpdateGameReplyListener listener;
   private Object[] args;

   UpdateGameReplyTask(UpdateGameReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // A missing "result" key, a non-JSON argument or an exception from the handler is caught and
      // logged, and the update is dropped.
      try {
         JSONObject data = (JSONObject)this.args[0];
         JSONObject result = data.getJSONObject("result");
         this.listener.connection.handleUpdateGameReply(result);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT updateGameReply", "Error: " + e.toString());
      }
   }
}
