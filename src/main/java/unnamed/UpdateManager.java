/*
 * Runs the app's self-update: it asks for a newer package, then either downloads it quietly on
 * Wi-Fi or prompts the user, and finally hands the saved file to the system installer. A singleton
 * from getInstance owns a Downloader2, which reports back through the DownloadCallback methods.
 * onRequestResult chooses between a background download and a dialog, and the progress, finish and
 * error callbacks drive the dialogs or start install tasks. The user's dialog choices come back as
 * "update_notification" broadcasts to UpdateReceiver. Preferences named "notification_record"
 * throttle checks and prompts, and resetState unregisters the receiver and drops the singleton.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.taobao.util.NetWork;
import android.taobao.util.StringUtils;
import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateManager implements DownloadCallback {

    public final int updateType = 1;
    private static UpdateManager instance = null;
    private static boolean atlasDdSuccess = false;
    private UpdateInfo updateInfo = null;
    private Context appContext;
    private UpdateNotifier updateDialog;
    private UpdateReceiver updateReceiver;
    private Downloader2 downloader;

    public int updateLevel = 1;

    /**
     * True while the current check runs in silent mode. A silent check stays quiet on "no update",
     * is throttled by prompt counts, and is the only kind that may download in the background.
     */
    private boolean silent = true;
    /**
     * Set when a silent check on Wi-Fi starts the download without a dialog. Progress and finish
     * handling branch on it, and the next update() cancels the pending handle and install task
     * only while it is true.
     */
    private boolean downloadInBackground = false;
    private boolean forceUpdate = false;

    /**
     * Handle returned with the last positive request result. onDownloadError reuses it to show the
     * prompt after a failed background download.
     */
    private Downloader2.DownloadHandle updateCallback = null;
    private BackgroundInstallTask installTask = null;

    private ProgressHolder progressHolder = null;
    private File storageDir;
    private ForceUpdateDialog forceUpdateDialog;

    /**
     * Builds the dialogs, the downloader and the broadcast receiver, and creates the APK folder on
     * external storage. The receiver is registered on the application context, so it outlives any
     * one activity until resetState unregisters it.
     */
    protected UpdateManager(Context context) {
        TaoLog.Logi("Updater", "Updater(): --- S ---");
        appContext = context.getApplicationContext();
        updateDialog = new UpdateNotifier(context);
        forceUpdateDialog = new ForceUpdateDialog(context);
        downloader = new Downloader2(new DefaultDownloader(context), new NetworkUpdateRequester(), this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_notification");
        updateReceiver = new UpdateReceiver();
        // From API 33 the receiver is registered as not exported. Older versions instead require
        // senders to hold the custom permission, so other apps cannot drive install or cancel
        // actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appContext.registerReceiver(updateReceiver, filter, "com.taobao.apad.permission.UPDATE_NOTIFICATION", null);
        }
        storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/TaoUpdate", "TaoHDUpdate");
        storageDir.mkdirs();
        downloader.setApkStorePath(storageDir.getAbsolutePath());
        progressHolder = new ProgressHolder();
        TaoLog.Logi("Updater", "Updater(): --- E ---");
    }


    /**
     * Synchronized lazy singleton; a null context yields null rather than a manager. resetState
     * clears instance, so after a finished flow this builds a new manager, which registers a fresh
     * receiver.
     */
    public static synchronized UpdateManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /**
     * Runs at most one silent check per calendar day. request_date is written only when the server
     * answers with no update and a equals 0, so days that ended in an offer or an error are
     * retried on the next call.
     */
    public void updateWithStrategy() {
        SharedPreferences settings = appContext.getSharedPreferences("notification_record",
                Activity.MODE_PRIVATE);
        String date = settings.getString("request_date", "");
        if (!date.equals(getToday())) {
            update(true);
        }
    }

    /**
     * Holds off silent checks until the configured delay has passed since this app version was
     * first seen. Example: first seen at 1000 ms, now 5000 ms and a delay of 3000 ms gives 4000 >
     * 3000, so a check runs. A new version name or a clock that now reads earlier than the stored
     * time restarts the count from now.
     */
    public void delayFirstUpdate() {
        SharedPreferences settings = appContext.getSharedPreferences("notification_record",
                Activity.MODE_PRIVATE);

        long firstInitUpdateTimestamp = settings.getLong("first_init_update_timemillis", 0);
        String oldVersionName = settings.getString("app_version", "");
        String appNowVerName = APadApplication.me().getResources().getString(R.string.appVersion);
        if (oldVersionName.equals(appNowVerName)) {
            if (firstInitUpdateTimestamp <= 0) {
                settings.edit().putLong("first_init_update_timemillis", ServerTimeSync.instance().getCurrentTimeStamp()).commit();
                firstInitUpdateTimestamp = ServerTimeSync.instance().getCurrentTimeStamp();
            }
        } else {
            settings.edit().putString("app_version", appNowVerName).putLong("first_init_update_timemillis", ServerTimeSync.instance().getCurrentTimeStamp()).commit();
            firstInitUpdateTimestamp = ServerTimeSync.instance().getCurrentTimeStamp();
        }

        if (ServerTimeSync.instance().getCurrentTimeStamp() - firstInitUpdateTimestamp < 0) {
            settings.edit().putLong("first_init_update_timemillis", ServerTimeSync.instance().getCurrentTimeStamp()).commit();
            firstInitUpdateTimestamp = ServerTimeSync.instance().getCurrentTimeStamp();
        }

        long delayUpdateTime = APadApplication.me().getSettings().getDelayUpdateTime();

        if (ServerTimeSync.instance().getCurrentTimeStamp() - firstInitUpdateTimestamp > delayUpdateTime) {
            updateWithStrategy();
        }
    }

    /**
     * Starts a request through the downloader, passing the installed APK path, the ttid number and
     * the current version. When a background download is pending, its handle and install task are
     * cancelled first so their callbacks do not clash with the new result.
     */
    public void update(boolean silent) {

        if (downloadInBackground) {
            if (updateCallback != null) {
                updateCallback.cancel();
            }
            if (installTask != null) {
                installTask.cancel(true);
            }
        }
        String appVersion = "";
        if (atlasDdSuccess) {
            PackageInfo info = null;
            if (info != null) {
                appVersion = info.versionName;
            }
        } else {
            appVersion = APadApplication.me().getSettings().getAppVersion();

        }

        // A false result means the downloader did not start a new request. In that case the state
        // from the earlier call is kept.
        boolean executed = downloader.request(getApkPath(), APadApplication.me().getSettings().getTtidNumber(), appVersion);
        if (executed) {
            this.silent = silent;
            updateCallback = null;
            updateInfo = null;
            if (!silent) {
                progressHolder.showUpdateProgress();
            }
        } else {
            // When a request was not started, the toast is shown only if the earlier request is
            // already non-silent. A non-silent caller switches silent off, so the user sees the
            // result of the request already under way.
            if (!this.silent) {
                ToastUtil3.show(appContext.getResources().getString(R.string.notice_update_checking), R.drawable.toast_icon_update);
            }
            if (!silent) {
                this.silent = silent;
            }
        }
    }

    public static boolean isAtlasDDSuccess() {
        return atlasDdSuccess;
    }

    @Override
    public void onRequestResult(UpdateInfo info, Downloader2.DownloadHandle callback) {
        if (progressHolder.isShowUpdateProgress()) {
            progressHolder.closeUpdateProgress();
        }
        if (info == null || ((info.b == null || info.b.length() == 0) && (info.c == null || info.c.length() == 0))) {
            TaoLog.Logd("Updater", "no update");
            resetState();
            if (silent) {
                if (info != null && info.a == 0) {
                    SharedPreferences settings = appContext.getSharedPreferences("notification_record",
                            Activity.MODE_PRIVATE);
                    settings.edit().putString("request_date", getToday()).commit();
                }
            } else {
                if (info == null) {
                    ToastUtil3.show(appContext.getResources().getString(R.string.update_no_network));
                } else if (info.a == 0) {
                    SharedPreferences settings = appContext.getSharedPreferences("notification_record",
                            Activity.MODE_PRIVATE);
                    settings.edit().putString("request_date", getToday()).commit();

                    ToastUtil3.show(appContext.getString(R.string.notice_noupdate));
                } else {
                    ToastUtil3.show(appContext.getString(R.string.notice_errorupdate));
                }
            }
            return;
        }

        TaoLog.Logd("Updater", "update priority: " + info.g);
        updateInfo = info;
        updateCallback = callback;

        // Only a silent check on Wi-Fi downloads without asking. Any other network, or a check the
        // user started, goes straight to the dialog path.
        if ("wifi".equals(NetWork.getNetConnType(APadApplication.me()))
                && silent) {
            downloadInBackground = true;
            if (info.g == 1) {
                forceUpdate = false;
            }
            callback.download();
        } else {
            showUpdatePopup(info, callback);
        }
    }

    /**
     * Shows either the forced dialog or the optional dialog. With no MainActivity instance, the
     * request is cancelled and the state reset. The shown size comes from e when it is nonzero,
     * otherwise from d.
     */
    private void showUpdatePopup(UpdateInfo info, Downloader2.DownloadHandle callback) {
        String size;
        if (getTopActivity() == null) {
            callback.cancel();
            resetState();
            return;
        }
        if (info.e != 0) {
            size = formatSize(info.e);
        } else {
            size = formatSize(info.d);
        }
        if (info.g == 1) {
            downloadInBackground = false;
            forceUpdate = true;
            forceUpdateDialog.popUpForceUpdateDlg(info, callback, size);
            return;
        }

        // Silent checks show the optional dialog at most once per value of f per day: a count of 1
        // or more cancels quietly. A user-started check always shows it and passes 1 as the count.
        int promptCount = getPromptCount(info.f);
        if (promptCount >= 1 && silent) {
            callback.cancel();
            resetState();
        } else {
            downloadInBackground = false;
            forceUpdate = false;
            if (silent) {
                updateDialog.popUpUpdateDlg(info, callback, size, promptCount);
            } else {
                updateDialog.popUpUpdateDlg(info, callback, size, 1);
            }
            if (silent) {
                recordPromptCount(info.f);
            }
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        TaoLog.Logd("Updater", "update DownloadProgress: " + progress);
        if (!downloadInBackground) {
            if (forceUpdate) {
                forceUpdateDialog.updateDlProgress(progress);
            } else {
                updateDialog.updateDlProgress(progress);
            }
        }
    }

    @Override
    public void onDownloadFinsh(String savedFilePath) {
        TaoLog.Logd("Updater", "update DownloadFinsh: " + savedFilePath);
        if (StringUtils.isEmpty(savedFilePath) || updateInfo == null) {
            return;
        }
        if (downloadInBackground) {
            if (updateInfo.g == 2) {
                installTask = new BackgroundInstallTask(savedFilePath);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    installTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    installTask.execute();
                }
            } else {
                showInstallPopup(savedFilePath, updateInfo);
            }
        } else {
            if (forceUpdate) {
                forceUpdateDialog.finished(savedFilePath, updateInfo.h);
            } else {
                updateDialog.finished(savedFilePath);
            }
        }
    }

    /**
     * Offers installation of a file that was downloaded in the background. When g equals 1 the
     * forced dialog completes even without a top activity. Otherwise the same once-per-day rule as
     * showUpdatePopup applies.
     */
    private void showInstallPopup(String savedFilePath, UpdateInfo info) {
        if (updateInfo.g == 1) {
            forceUpdateDialog.finished(savedFilePath, updateInfo.h);
            return;
        }

        if (getTopActivity() == null) {
            return;
        }
        int promptCount = getPromptCount(updateInfo.f);
        if (promptCount >= 1 && silent) {
            resetState();
        } else {
            if (silent) {
                updateDialog.popUpInstallDlg(savedFilePath, updateInfo.h, promptCount);
            } else {
                updateDialog.popUpInstallDlg(savedFilePath, updateInfo.h, 1);
            }
            if (silent) {
                recordPromptCount(info.f);
            }
        }
    }

    @Override
    public void onDownloadError(int errorCode, String errorDetail) {
        TaoLog.Logd("Updater", "update DownloadError: " + errorDetail);
        switch (errorCode) {
            case -6:
                errorDetail = appContext.getResources().getString(R.string.notice_update_err_io);
                break;
            case -5:
                errorDetail = appContext.getResources().getString(R.string.notice_update_err_url);
                break;
            case -3:
                errorDetail = appContext.getResources().getString(R.string.notice_update_err_nonetwork);
                break;
            case -2:
                errorDetail = appContext.getResources().getString(R.string.notice_undercapacity);
                break;
            case -1:
                errorDetail = appContext.getResources().getString(R.string.notice_update_err_md5);
                break;
            case -7:
                errorDetail = appContext.getResources().getString(R.string.notice_update_err_network);
                break;
        }

        if (this.downloadInBackground) {
            if (this.updateInfo.g == 2 && errorCode != -2) {
                this.resetState();
            } else {
                this.showUpdatePopup(this.updateInfo, this.updateCallback);
            }
        } else {
            if (forceUpdate) {
                forceUpdateDialog.err(errorDetail);
            } else {
                this.updateDialog.err(errorDetail);
            }
            resetState();
        }

    }

    /**
     * Returns the installed APK's public source path, or null when the package lookup fails.
     */
    private String getApkPath() {
        String apkPath = null;
        try {
            apkPath = appContext.getPackageManager().getApplicationInfo(
                    appContext.getPackageName(), 0).publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkPath;
    }

    private Activity getTopActivity() {
        return MainActivity.getInstance();
    }

    /**
     * Picks the largest unit with a whole-number quotient, using integer division for the test.
     * For example, 1572864 gives "1.5MB", 1536 gives "1KB" because the KB branch truncates, and
     * 500 gives "500B".
     */
    private String formatSize(long size) {
        String strSize = "";
        if (size / (1024 * 1024) > 0) {
            DecimalFormat df = new DecimalFormat("#.##");
            strSize = df.format(size / (1024f * 1024f)) + "MB";
        } else if (size / 1024 > 0) {
            strSize = (size / 1024) + "KB";
        } else {
            strSize = size + "B";
        }
        return strSize;
    }

    /**
     * Keeps one counter for a single f value and day. If the same value was prompted earlier
     * today, the counter goes from 1 to 2. A new value or a new day overwrites all three keys and
     * starts again at 1.
     */
    private void recordPromptCount(String _version) {
        if (_version == null || _version.length() == 0) {
            return;
        }
        SharedPreferences settings = appContext.getSharedPreferences("notification_record",
                Activity.MODE_PRIVATE);
        String version = settings.getString("version", "");
        String oldDate = settings.getString("date", "");
        if (version.equals(_version) && oldDate.equals(getToday())) {
            int time = settings.getInt("time", 0);
            settings.edit().putInt("time", (time + 1)).commit();
        } else {
            settings.edit().putString("version", _version).putInt("time", 1)
                    .putString("date", getToday()).commit();
        }

    }

    /**
     * Returns 0 for an empty value, for another value or for another day, so the prompt is allowed
     * again after midnight or for a newer release.
     */
    private int getPromptCount(String _version) {
        if (_version == null || _version.length() == 0) {
            return 0;
        }
        SharedPreferences settings = appContext.getSharedPreferences("notification_record",
                Activity.MODE_PRIVATE);
        String version = settings.getString("version", "");
        String oldDate = settings.getString("date", "");
        if (version.equals(_version) && oldDate.equals(getToday())) {
            return settings.getInt("time", 0);
        }
        return 0;
    }

    /**
     * Day key in the device's default date format. Keys match only while the locale stays the
     * same, because they are compared as strings.
     */
    private String getToday() {
        DateFormat sdf = SimpleDateFormat.getDateInstance();
        String today = sdf.format(new Date());
        return today;
    }

    /**
     * Ends the current flow. The receiver is unregistered at most once, because the field is
     * nulled right after. Clearing instance makes the next getInstance build a new manager, while
     * this object keeps its fields.
     */
    protected void resetState() {
        if (appContext != null && updateReceiver != null) {
            appContext.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

        instance = null;
    }

    /**
     * Handles dialog actions sent as an int extra: 1 installs, 2 cancels, 3 installs after a
     * forced update, and 4 cancels a forced download. Actions 1 and 3 do nothing unless the path
     * passes isInStorageDir.
     */
    class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int update = intent.getIntExtra("update_notification", 0);
            String path = "";
            switch (update) {
                case 1:
                    TaoLog.Logd("Updater", "update install");
                    path = intent.getStringExtra("install_path");
                    if (!isInStorageDir(path)) {
                        break;
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                        new InstallTask(path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        new InstallTask(path).execute();
                    }

                    updateDialog.remove();
                    resetState();
                    break;
                case 2:
                    TaoLog.Logd("Updater", "cancel download");
                    downloader.cancelDownload();
                    updateDialog.remove();
                    resetState();
                    break;
                case 3:
                    TaoLog.Logd("Updater", "force update install");
                    path = intent.getStringExtra("install_path");
                    if (!isInStorageDir(path)) {
                        break;
                    }

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                    appContext.startActivity(i);
                    resetState();
                    break;
                case 4:
                    TaoLog.Logd("Updater", "force update cancel download");
                    downloader.cancelDownload();
                    resetState();
                    break;
            }
        }
    }

    /**
     * Compares canonical paths, so "..", symlinks and similar forms are resolved before the test.
     * The trailing separator keeps a sibling folder whose name merely starts with the same text
     * from matching.
     */
    private boolean isInStorageDir(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        try {
            String base = storageDir.getCanonicalPath() + File.separator;
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public void cancelNotification() {
        if (updateDialog != null) {
            updateDialog.remove();
        }
    }

    /**
     * Runs the install on a worker thread. Before opening the installer, it deletes every file in
     * the APK folder whose name is not a suffix of installPath.
     */
    class InstallTask extends AsyncTask<Void, Void, Boolean> {

        private String installPath;

        public InstallTask(String path) {
            installPath = path;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return installApk(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onInstallDone(result);
        }

        protected void onInstallDone(Boolean result) {
            super.onPostExecute(result);
        }

        protected Boolean installApk(Void... params) {
            String[] list = storageDir.list();
            if (list != null) {
                for (String f : list) {
                    // The test is a suffix match on the bare file name, so the file being
                    // installed survives. Another file whose name is a suffix of that path would
                    // survive as well.
                    if (!installPath.endsWith(f)) {
                        new File(storageDir, f).delete();
                    }
                }
            }
            TaoLog.Logd("Updater", "system install ");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setDataAndType(Uri.fromFile(new File(installPath)), "application/vnd.android.package-archive");
            appContext.startActivity(i);
            return false;
        }
    }

    /**
     * Worker step for downloads where g equals 2. checkTaobaoVersion only looks up a package
     * version and returns false in every case, so onBackgroundInstallDone always falls back to
     * showInstallPopup.
     */
    class BackgroundInstallTask extends AsyncTask<Void, Void, Boolean> {

        private String installPath;

        public BackgroundInstallTask(String path) {
            installPath = path;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return checkTaobaoVersion(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onBackgroundInstallDone(result);
        }

        protected void onBackgroundInstallDone(Boolean result) {
            super.onPostExecute(result);
            if (!result) {
                TaoLog.Logd("Updater", "background atlas install failed");
                showInstallPopup(installPath, updateInfo);
            }

        }

        protected Boolean checkTaobaoVersion(Void... params) {
            TaoLog.Logd("Updater", "update install background");
            String taobaoVersionName2 = null;
            try {
                taobaoVersionName2 = appContext.getPackageManager()
                        .getPackageInfo("com.taobao.taobao", 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return false;

        }

    }

    private void killOwnProcess() {
        int pid = android.os.Process.myPid();
        TaoLog.Logd("Updater", "atlas killprocess:" + pid);
        android.os.Process.killProcess(pid);
    }

    /**
     * Holds a single modal "checking" dialog for user-started checks. It is built on first show
     * and reused, and onRequestResult closes it when the result arrives.
     */
    class ProgressHolder {
        private ModalDialog dialog = null;

        private ProgressHolder() {

        }

        private ModalDialog buildDialog() {
            if (dialog == null) {
                ModalDialog.Options options = new ModalDialog.Options();
                options.setModal(true);
                options.setMessage(appContext.getResources().getString(R.string.settings_update_checking));
                dialog = new ModalDialog(options);
            }
            return dialog;
        }


        public void showUpdateProgress() {
            ModalDialog dialog = buildDialog();
            dialog.show();
        }

        public void closeUpdateProgress() {
            if (dialog != null) {
                dialog.close();
            }
        }

        public boolean isShowUpdateProgress() {
            return dialog != null ? dialog.isShowing() : false;
        }
    }

}
