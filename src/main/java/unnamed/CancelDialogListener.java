package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
   final InstallPromptRunnable owner;

   CancelDialogListener(InstallPromptRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.owner.owner.activity.unregisterReceiver(this.owner.owner.installReceiver);
      this.owner.owner.payAfterDownload = false;
      H5ResultHolder.setH5Result(this.owner.owner.getCancelMemo());
      Object lock = PayEventHandler.classLock;
      synchronized(lock) {
         try {
            PayEventHandler.classLock.notify();
         } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
         }

      }
   }
}
