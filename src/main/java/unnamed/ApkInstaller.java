/*
 * Hands a downloaded APK file to the system package installer with a VIEW intent of the APK MIME
 * type.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开系统安装界面安装下载好的apk
 */
public class ApkInstaller {

    /**
     * 文件在应用的缓存目录里，先让安装程序可读
     */
    public static void installApk(Activity activity, String path) {
        File apk = new File(path);
        // Passing false for owner-only makes the file readable by everyone, so the installer's
        // separate process can open it.
        apk.setReadable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
