/*
 * Runs on the render thread and writes the reply's map list straight into the maps field of
 * TelroBexGame, without calling a handler.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

/**
 * Replaces maps with the payload's "maps" array.
 */
final class GetMapsReplyTask implements Runnable {
   private GetMapsReplyListener listener;
   private Object[] args;

   GetMapsReplyTask(GetMapsReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // If "maps" is absent or not an array, the exception is logged and the earlier maps value
      // stays in place.
      try {
         JSONObject data = (JSONObject)this.args[0];
         this.listener.connection.maps = data.getJSONArray("maps");
      } catch (Exception e) {
         Gdx.app.log("Error EVENT getMapsReply", "Error: " + e.toString());
      }
   }
}
