/*
 * Downloads an image on a new thread, writes it into the public DCIM directory, asks the media
 * scanner to index the file and reports the result through the caller's Handler.
 * WVWebView.handleMessage turns the two result codes into toasts.
 */
package android.taobao.windvane.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存
 */
public class ImageTool {
    /**
     * Message what codes. Any failure, whether in HTTP, storage or the write, yields SAVE_FAILED.
     */
    public static final int SAVE_SUCCESS = 404001;
    public static final int SAVE_FAILED = 404002;

    /**
     * 在后台下载图片存入相册目录，结果以SAVE_SUCCESS或SAVE_FAILED消息发给handler
     */
    public static void saveImageToDCIM(final Context context, final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                HttpResponse response = new HttpConnector().syncConnect(new HttpRequest(url));
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // Nothing is written unless the body exists, external storage is mounted, and DCIM
                // exists or can be created.
                if (response.isSuccess() && response.getData() != null && StorageMgr.checkSDCard()
                        && (dir.exists() || dir.mkdirs())) {
                    // The name is the URL's MD5 hex plus .jpg whatever the format, so saving the
                    // same URL again overwrites that file.
                    File file = new File(dir, DigestUtils.md5ToHex(url) + ".jpg");
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            out.write(response.getData());
                        } finally {
                            out.close();
                        }
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        ok = true;
                    } catch (Exception e) {
                        TaoLog.e("ImageTool", "save " + url + ": " + e);
                    }
                }
                if (handler != null) {
                    handler.sendEmptyMessage(ok ? SAVE_SUCCESS : SAVE_FAILED);
                }
            }
        }).start();
    }
}
