/*
 * Closes the install dialog, sets payAfterDownload true, stops install broadcasts and wakes one
 * thread waiting on PayEventHandler.classLock.
 */
package unnamed;

class DismissRunnable implements Runnable {
   final UpdateProgressState owner;

   DismissRunnable(UpdateProgressState owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.owner.installDialog.dismiss();
      this.owner.owner.installDialog = null;
      // The cancel path sets this same flag false instead.
      this.owner.owner.payAfterDownload = true;
      this.owner.owner.activity.unregisterReceiver(this.owner.owner.installReceiver);
      Object lock = PayEventHandler.classLock;
      synchronized(lock) {
         PayEventHandler.classLock.notify();
      }
   }
}
