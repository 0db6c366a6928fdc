/*
 * Passes each player-update JSON object as a whole to handlePlayerUpdate on the render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class PlayerUpdateTask implements Runnable {
   private PlayerUpdateListener listener;
   private Object[] args;

   PlayerUpdateTask(PlayerUpdateListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // Malformed arguments or an exception from the handler are logged, and that single update is
      // skipped.
      try {
         JSONObject data = (JSONObject)this.args[0];
         this.listener.connection.handlePlayerUpdate(data);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT playerUpdate", "Error: " + e.toString());
      }
   }
}
