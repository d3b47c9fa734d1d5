/*
 * Runs the chosen app's share after preparation, unless the controller reports the share as
 * cancelled. It dismisses the progress dialog, calls the executor, and shows a toast naming the
 * app when share() returns false.
 */
package unnamed;

import android.widget.Toast;

class ShareResultHandler implements Runnable {
    final ShareApp appInfo;
    final ShareController controller;

    ShareResultHandler(ShareController controller, ShareApp appInfo) {
        this.controller     = controller;
        this.appInfo    = appInfo;
    }

    @Override
    public void run() {
        if (!controller.isShareCancelled()) {
            controller.progressDialog.dismiss();
            if (!appInfo.getExecutor().share()) {
                Toast.makeText(controller.activity, String.format("啊呀，调用%s失败了", appInfo.getName()), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
