/*
 * Dialog button handler that stores the cancel memo as the H5 result and wakes one thread waiting
 * on PayEventHandler.classLock.
 */
package unnamed;

import android.content.DialogInterface;

class ResultDialogListener implements DialogInterface.OnClickListener {
   final InstallPromptRunnable owner;

   ResultDialogListener(InstallPromptRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Object lock = PayEventHandler.classLock;
      synchronized(lock) {
         // The result is set under the lock and before notify, so it is in place when the waiting
         // thread resumes.
         H5ResultHolder.setH5Result(this.owner.eventHandler.getCancelMemo());

         try {
            PayEventHandler.classLock.notify();
         } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
         }

      }
   }
}
