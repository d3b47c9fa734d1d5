/*
 * share() resets the cancel flag, shows a progress dialog and starts a ShareDataPreparer thread. A
 * MSG_PREPARED message on the main-looper handler hands the prepared ShareData to the chosen app's
 * executor, and startShare then posts a ShareResultHandler. Cancelling the dialog only raises the
 * cancelled flag, which other code reads through isShareCancelled.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * 分享流程：后台准备分享内容（包装链接、短链），完成后在主线程交给所选渠道的 executor
 */
public class ShareController implements Handler.Callback, DialogInterface.OnCancelListener {
    static final int MSG_PREPARED = 1;

    final Activity activity;
    final ProgressDialog progressDialog;
    final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final ShareData shareData;
    /**
     * volatile because onCancel writes it on the UI thread while other threads read it through
     * isShareCancelled.
     */
    private volatile boolean cancelled;

    public ShareController(Activity activity, ShareData shareData) {
        this.activity = activity;
        this.shareData = shareData;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在准备分享…");
        progressDialog.setOnCancelListener(this);
    }

    public void setPic(Bitmap pic) {
        shareData.setPic(pic);
    }

    public void share(ShareApp app) {
        // Reset first so that a cancel from an earlier share does not carry over.
        cancelled = false;
        progressDialog.show();
        new Thread(new ShareDataPreparer(this, app, shareData)).start();
    }

    /**
     * 内容已准备好，在主线程调用渠道分享
     */
    void startShare(ShareApp app) {
        handler.post(new ShareResultHandler(this, app));
    }

    boolean isShareCancelled() {
        return cancelled;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != MSG_PREPARED) {
            return false;
        }
        // The map must hold "ShareAppInfo" and "ShareData"; a missing app entry fails at
        // getExecutor().
        Map<String, Object> obj = (Map<String, Object>) msg.obj;
        ShareApp app = (ShareApp) obj.get("ShareAppInfo");
        app.getExecutor().setData((ShareData) obj.get("ShareData"));
        startShare(app);
        return true;
    }
}
