/*
 * Extracts the reply's "map" object and gives it to handleGetMap on the render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class GetMapReplyTask implements Runnable {
   private GetMapReplyListener listener;
   private Object[] args;

   GetMapReplyTask(GetMapReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // A missing "map" key or a non-object value raises a JSON exception. The exception is logged
      // and handleGetMap is not called.
      try {
         JSONObject data = (JSONObject)this.args[0];
         JSONObject map = data.getJSONObject("map");
         this.listener.connection.handleGetMap(map);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT getMapReply", "Error: " + e.toString());
      }
   }
}
