/*
 * Installs the apps of a parsed config on one background thread. It skips any app whose version
 * equals the one stored through WVPackageAppManager. Installing downloads the zip and unpacks it
 * into the manager's app directory, trying retry+1 times. Only a full success stores the new
 * version, so a failed app is tried again with the next config.
 */
package android.taobao.windvane.packageapp.zipapp;

import android.taobao.windvane.connect.HttpConnector;
import android.taobao.windvane.connect.HttpRequest;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.monitor.GlobalInfoMonitor;
import android.taobao.windvane.packageapp.zipapp.data.AppInfo;
import android.taobao.windvane.packageapp.zipapp.data.ZipAppsConfig;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppConstants;
import android.taobao.windvane.util.TaoLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 按配置更新离线包：版本与已安装的不同时下载zip并解压，失败时按AppInfo.retry重试
 */
public class ZipAppUpdateManager {
    private static final String TAG = "ZipAppUpdateManager";

    /**
     * Returns at once. The thread handles config.apps in order, one app at a time, and reports
     * overall success only if no app failed; otherwise it reports error 3 with the count, for
     * example "2 apps failed".
     */
    public static void startUpdateApps(final ZipAppsConfig config, final WVPackageAppManager manager) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int failed = 0;
                for (AppInfo info : config.apps) {
                    if (info.v.equals(manager.getInstalledVersion(info))) {
                        info.status = ZipAppConstants.NEWEST;
                        continue;
                    }
                    if (install(info, manager)) {
                        info.status = ZipAppConstants.NEWEST;
                        manager.setInstalledVersion(info);
                        GlobalInfoMonitor.appSuccess();
                    } else {
                        failed++;
                        GlobalInfoMonitor.appError();
                    }
                }
                if (failed == 0) {
                    GlobalInfoMonitor.success();
                } else {
                    GlobalInfoMonitor.error(3, failed + " apps failed");
                }
            }
        }).start();
    }

    /**
     * Makes retry+1 synchronous attempts with no pause between them, so retry 2 means up to three
     * downloads, and a negative retry means none and returns false. An attempt counts only if the
     * HTTP reply succeeds, has a body and unzips fully.
     */
    private static boolean install(AppInfo info, WVPackageAppManager manager) {
        for (int i = 0; i <= info.retry; i++) {
            HttpResponse response = new HttpConnector().syncConnect(new HttpRequest(info.zipUrl));
            if (response.isSuccess() && response.getData() != null && unzip(response.getData(), manager.getAppDir(info))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 拒绝解压到目标目录之外的项
     */
    private static boolean unzip(byte[] zip, File dir) {
        try {
            // The trailing separator makes the prefix test reject sibling directories too. For dir
            // /f/packageapp/a, entry ../ab/x.js resolves to /f/packageapp/ab/x.js and fails,
            // although that path begins with the directory's own path.
            String root = dir.getCanonicalPath() + File.separator;
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
            try {
                ZipEntry entry;
                byte[] buf = new byte[4096];
                while ((entry = in.getNextEntry()) != null) {
                    File f = new File(dir, entry.getName());
                    // An entry that resolves to dir itself, such as ./, also fails here, because
                    // its canonical path lacks the trailing separator.
                    if (!f.getCanonicalPath().startsWith(root)) {
                        return false;
                    }
                    if (entry.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    f.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(f);
                    try {
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                }
            } finally {
                in.close();
            }
            return true;
        } catch (Exception e) {
            TaoLog.e(TAG, "unzip to " + dir + ": " + e);
            return false;
        }
    }
}
