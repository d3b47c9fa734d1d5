/*
 * Runnable that finishes the activity held by its MiniWebChromeClient when run.
 */
package unnamed;

class FinishRunnable implements Runnable {
   final MiniWebChromeClient client;

   FinishRunnable(MiniWebChromeClient client) {
      this.client = client;
   }

   @Override
   public void run() {
      this.client.activity.finish();
   }
}
