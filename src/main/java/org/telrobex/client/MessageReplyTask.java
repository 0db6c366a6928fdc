/*
 * Reads a "message" and an optional "param" from the payload and passes both to routeToScreen on
 * the render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class MessageReplyTask implements Runnable {
   private MessageReplyListener listener;
   private Object[] args;

   MessageReplyTask(MessageReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      try {
         JSONObject data = (JSONObject)this.args[0];
         String message = data.getString("message");
         String param;
         // isNull is true both for a missing key and for a JSON null, and either case yields a
         // Java null param. getString alone would throw on a missing key.
         if (data.isNull("param")) {
            param = null;
         } else {
            param = data.getString("param");
         }
         this.listener.connection.routeToScreen(message, param);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT messageReply", "Error: " + e.toString());
      }
   }
}
