/*
 * Takes the create-game reply's "message" string and routes the client to the screen it names,
 * with no parameter.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class CreateGameReplyTask implements Runnable {
   private CreateGameReplyListener listener;
   private Object[] args;

   CreateGameReplyTask(CreateGameReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // A non-JSONObject first argument, an empty args array or a missing "message" key throws
      // here. The exception is logged and no screen change happens.
      try {
         JSONObject data = (JSONObject)this.args[0];
         String message = data.getString("message");
         this.listener.connection.routeToScreen(message, null);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT createGameReply", "Error: " + e.toString());
      }
   }
}
