/*
 * Unwraps the "result" object of the user-settings reply and passes it to
 * handleGetUserSettingsReply on the render thread.
 */
package org.telrobex.client;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

final class GetUserSettingsReplyTask implements Runnable {
   private GetUserSettingsReplyListener listener;
   private Object[] args;

   GetUserSettingsReplyTask(GetUserSettingsReplyListener listener, Object[] args) {
      this.listener = listener;
      this.args = args;
   }

   @Override
   public final void run() {
      // Any cast, index or JSON failure, or an exception from the handler, is caught and logged
      // under the getUserSettingsReply tag.
      try {
         JSONObject data = (JSONObject)this.args[0];
         JSONObject result = data.getJSONObject("result");
         this.listener.connection.handleGetUserSettingsReply(result);
      } catch (Exception e) {
         Gdx.app.log("Error EVENT getUserSettingsReply", "Error: " + e.toString());
      }
   }
}
