package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.taobao.apad.activity.MainActivity;

import java.io.File;

/**
 * 可选更新：提示更新或稍后，下载时显示进度，下载完或已下载时提示安装
 */
public class UpdateNotifier {

    private final Context context;
    private Dialog dialog;
    private ProgressDialog progressDialog;

    public UpdateNotifier(Context context) {
        this.context = context;
    }

    public void popUpUpdateDlg(UpdateInfo info, final Downloader2.DownloadHandle handle, String size, int promptCount) {
        final Activity activity = MainActivity.getInstance();
        if (activity == null || activity.isFinishing()) {
            handle.cancel();
            return;
        }
        remove();
        String message = (info.h == null ? "" : info.h + "\n") + "安装包大小：" + size;
        dialog = new AlertDialog.Builder(activity).setTitle("发现新版本 " + (info.f == null ? "" : info.f))
                .setMessage(message)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        progressDialog = new ProgressDialog(activity);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMessage("正在下载新版本…");
                        progressDialog.setMax(100);
                        progressDialog.show();
                        handle.download();
                    }
                }).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        handle.cancel();
                    }
                }).show();
    }

    public void updateDlProgress(int progress) {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    /**
     * 下载完成，打开安装
     */
    public void finished(String apkPath) {
        remove();
        install(apkPath);
    }

    /**
     * 新版本已下载，提示安装
     */
    public void popUpInstallDlg(final String apkPath, String description, int promptCount) {
        Activity activity = MainActivity.getInstance();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        remove();
        dialog = new AlertDialog.Builder(activity).setTitle("新版本已下载完成")
                .setMessage(description == null ? "" : description)
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        install(apkPath);
                    }
                }).setNegativeButton("以后再说", null).show();
    }

    public void err(String errorDetail) {
        remove();
        Activity activity = MainActivity.getInstance();
        if (activity != null && !activity.isFinishing()) {
            dialog = new AlertDialog.Builder(activity).setTitle("更新失败")
                    .setMessage(errorDetail == null ? "" : errorDetail).setPositiveButton("确定", null).show();
        }
    }

    public void remove() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void install(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
