/*
 * Opens screen 2 and then passes the reply's "result" object to handleGetGame, all on the render
 * thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class GetGameReplyTask implements Runnable {
   private GetGameReplyListener listener;
   private Object[] args;

   GetGameReplyTask(GetGameReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      try {
         JSONObject data = (JSONObject)this.args[0];
         // "result" is read before the screen switch, so a reply without it leaves the current
         // screen unchanged and is only logged.
         JSONObject result = data.getJSONObject("result");
         this.listener.connection.setScreenById(2);
         this.listener.connection.handleGetGame(result);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT getGameReply", "Error: " + e.toString());
      }
   }
}
