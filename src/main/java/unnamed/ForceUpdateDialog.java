/*
 * Drives a mandatory update. A prompt that can't be cancelled offers update or exit; update opens
 * a progress dialog and starts the download handle, progress calls move the bar, and completion
 * launches the package installer. On error the progress dialog closes and the prompt comes back
 * with the error text, so the user can retry or exit. popUpForceUpdateDlg stores the download
 * handle and the prompt message, and these later calls reuse them.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.taobao.apad.activity.MainActivity;

import java.io.File;

/**
 * 强制更新：只能更新或退出应用；下载时显示进度，下载完安装，出错时可重试
 */
public class ForceUpdateDialog {

    private final Context context;
    private ProgressDialog progressDialog;
    private Downloader2.DownloadHandle handle;
    private String message;

    public ForceUpdateDialog(Context context) {
        this.context = context;
    }

    public void popUpForceUpdateDlg(UpdateInfo info, Downloader2.DownloadHandle handle, String size) {
        this.handle = handle;
        // info.h, when not null, goes on its own line before the size; with null h and size "12MB"
        // the message is just "安装包大小：12MB".
        this.message = (info.h == null ? "" : info.h + "\n") + "安装包大小：" + size;
        showPrompt("发现新版本 " + (info.f == null ? "" : info.f), message);
    }

    private void showPrompt(String title, String text) {
        final Activity activity = MainActivity.getInstance();
        // With no live main activity no dialog can be shown, so the download is cancelled instead.
        if (activity == null || activity.isFinishing()) {
            handle.cancel();
            return;
        }
        // setCancelable(false) blocks back and outside taps, so only the two buttons can close the
        // prompt.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress(activity);
                        handle.download();
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handle.cancel();
                        activity.finish();
                    }
                }).show();
    }

    private void showProgress(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载新版本…");
        // A maximum of 100 means updateDlProgress takes values on a 0 to 100 scale.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void updateDlProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * 下载完成，打开安装
     */
    public void finished(String apkPath, String description) {
        dismissProgress();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // NEW_TASK is required because the stored context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void err(String errorDetail) {
        dismissProgress();
        if (handle != null) {
            // A null errorDetail falls back to the first prompt text; if popUpForceUpdateDlg never
            // ran there is no handle and nothing is shown.
            showPrompt("更新失败", errorDetail == null ? message : errorDetail);
        }
    }
}
