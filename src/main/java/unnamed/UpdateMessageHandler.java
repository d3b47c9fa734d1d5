/*
 * Keeps the request's decryption key and passes the dispatcher reply's "content" string to
 * AppUpdater.handleCheckResponse.
 */
package unnamed;

import java.util.Map;

class UpdateMessageHandler implements MessageCallback2 {
   final AppUpdater owner;
   final String decryptKey;

   UpdateMessageHandler(AppUpdater owner, String decryptKey) {
      this.owner = owner;
      this.decryptKey = decryptKey;
   }

   @Override
   public void onMessageExecute(Object message) {
      if(message instanceof Object[]) {
         Object[] values = (Object[])message;
         // Only arrays longer than two are used, and the first element must be a Map; a null
         // "content" counts as empty in handleCheckResponse.
         if(values.length > 2) {
            Map result = (Map)values[0];
            AppUpdater updater = this.owner;
            String content = (String)result.get("content");
            updater.handleCheckResponse(content, this.decryptKey);
         }
      }

   }
}
