/*
 * Runs when a QR code image save finishes. On success it stores the saved file as the share data's
 * QR code URI. It then always hands the app to the controller to start sharing, so a failed save
 * still shares, just without the code.
 */
package unnamed;

import android.net.Uri;

class QrCodeSaveCallback implements QrCodeHelper.OnFinishListener {
    final ShareController controller;
    final ShareData shareData;
    final String filePath;
    final ShareApp appInfo;

    QrCodeSaveCallback(ShareController controller, ShareData shareData, String filePath, ShareApp appInfo) {
        this.controller     = controller;
        this.shareData  = shareData;
        this.filePath   = filePath;
        this.appInfo    = appInfo;
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            shareData.setQRCodeUri(Uri.parse("file://" + filePath));
        }
        controller.startShare(appInfo);
    }
}
