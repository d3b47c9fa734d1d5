/*
 * Dialog button handler that abandons the install prompt: it drops install broadcasts, clears
 * payAfterDownload, stores the cancel memo as the H5 result, then wakes a waiting thread.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
   final InstallPromptRunnable owner;

   CancelDialogListener(InstallPromptRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.owner.eventHandler.activity.unregisterReceiver(this.owner.eventHandler.installReceiver);
      this.owner.eventHandler.payAfterDownload = false;
      H5ResultHolder.setH5Result(this.owner.eventHandler.getCancelMemo());
      Object lock = PayEventHandler.classLock;
      // notify throws unless the classLock monitor is held, so this block is required.
      synchronized(lock) {
         try {
            PayEventHandler.classLock.notify();
         } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
         }

      }
   }
}
