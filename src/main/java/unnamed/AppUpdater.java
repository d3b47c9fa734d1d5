/*
 * Checks a server for an update package, downloads it, and installs it once no trade is open.
 * update() starts a cycle only when state is -1, and on isAlios devices only over Wi-Fi. It picks
 * a download path and sends an encrypted check request through MessageDispatcher3, and
 * UpdateMessageHandler passes the reply to handleCheckResponse. isAlios devices then download at
 * once, while other devices reset or post a notification whose broadcast goes to downloadReceiver.
 * Download callbacks drive a progress notification and, on success, set state to 1 and call
 * checkInstall. resetState drops the singleton, so the next getInstance starts from scratch.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.android.app.encrypt.TriDes;
import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public class AppUpdater implements Downloader5.DownloadListener {
   /**
    * Created lazily; resetState sets it to null, so after a finished or failed cycle the next
    * getInstance builds a fresh updater with state -1.
    */
   private static AppUpdater instance = null;
   /**
    * Holds a reference back to this updater; showNotification registers it for the
    * "NOTIFICATION_SERVICE_UPDATE" action that the notification's PendingIntent broadcasts.
    */
   private BroadcastReceiver downloadReceiver = new DownloadUrlReceiver(this);
   /**
    * Set by prepareDownloadFile, given to Downloader5 as the target, and read by both install
    * paths; it is null after resetState.
    */
   private String filePath;
   /**
    * Fixed in the constructor; true means Wi-Fi-only checks, download without asking, and the
    * rename-plus-reflective install.
    */
   private boolean isAlios = false;
   private NotificationManager notificationManager;
   /**
    * Built on the first updateProgress call and reused for every later update under notification
    * id 2.
    */
   private Notification progressNotification;
   // -1: idle, 0: checking/downloading, 1: download finished
   private int state = -1;
   /**
    * Taken from the reply's updateInfo "url"; onDownloadFail reuses it for the retry notification.
    */
   private String url;

   private AppUpdater() {
      this.isAlios = TextUtils.equals(GlobalConstant.UPDATE_OS_TYPE, "alios");
   }

   public static AppUpdater getInstance() {
      if(instance == null) {
         instance = new AppUpdater();
      }

      return instance;
   }

   /**
    * For "must" the cycle is reset and nothing is downloaded here; "choice" posts a notification
    * carrying this.url; any other type leaves state at 0, which blocks update() until a reset.
    */
   private void handleUpdateType(JsonObject updateInfo) {
      String type = updateInfo.optString("type");
      if(TextUtils.equals("must", type)) {
         this.resetState();
      } else if(TextUtils.equals("choice", type)) {
         String message = AppEnvironment.getInstance().getContext().getString(ResourceUtil.getStringId("msp_update_notify"));
         this.showNotification(this.url, "\u66f4\u65b0\u5feb\u6377\u652f\u4ed8", message);
      }

   }

   // Calls the hidden PackageManager.installPackage through reflection
   private void invokeInstallPackage(Uri uri, IPackageInstallObserver observer, int flags, String installerPackageName) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      PackageManager packageManager = AppEnvironment.getInstance().getContext().getPackageManager();
      // The parameter types must match the method's signature exactly, or getMethod throws
      // NoSuchMethodException, which checkInstall catches and turns into a reset.
      Class[] parameterTypes = new Class[]{Uri.class, IPackageInstallObserver.class, Integer.TYPE, String.class};
      // flags is boxed because Method.invoke takes Object arguments; checkInstall passes a null
      // observer, so no install result comes back.
      PackageManager.class.getMethod("installPackage", parameterTypes).invoke(packageManager, new Object[]{uri, observer, Integer.valueOf(flags), installerPackageName});
   }

   /**
    * Uses a "msp" folder on external storage when NetworkUtils.existSdcard() reports one,
    * otherwise the app cache dir, then deletes any leftover file so the download starts empty;
    * does nothing once the singleton is cleared.
    */
   private void prepareDownloadFile() {
      if(instance != null) {
         if(NetworkUtils.existSdcard()) {
            String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            instance.filePath = storagePath + "/msp" + "/msp.diff";
         } else {
            String cachePath = AppEnvironment.getInstance().getContext().getCacheDir().getAbsolutePath();
            instance.filePath = cachePath + "/msp.diff";
         }

         File file = new File(this.filePath);
         if(file.exists()) {
            file.delete();
         }
      }

   }

   /**
    * The inner req_data (user agent, tid and a check/update action) is encrypted with key and
    * wrapped by buildRequestEnvelope; the same key goes to UpdateMessageHandler so the reply's
    * res_data can be decrypted.
    */
   private void requestUpdateInfo(String key) {
      JsonObject request = new JsonObject();
      JsonObject action = new JsonObject();
      JsonObject requestData = new JsonObject();

      try {
         TidInfo tidInfo = TidInfo.getTidInfo();
         String userAgent = UserAgentFactory.create().getUserAgent(tidInfo, true);
         requestData.put("user_agent", userAgent);
         requestData.put("tid", tidInfo.getTid());
         requestData.put("action", action);
         action.put("method", "check");
         action.put("type", "update");
         request.put("req_data", JsonDataUtils.getEncryptedData(key, requestData.toString()));
         JsonObject envelope = this.buildRequestEnvelope(request, tidInfo.getTid(), "", true);
         // The user agent is also put unencrypted on the envelope's data object, beside the
         // encrypted copy inside req_data.
         envelope.getJSONObject("data").put("user_agent", userAgent);
         String serverUrl = AppEnvironment.getInstance().getConfig().getServerUrl();
         MspMessage message = new MspMessage();
         // Payload order is request body, an empty string, then the server URL.
         message.obj = new Object[]{envelope.toString(), "", serverUrl};
         message.type = 12;
         message.what = 1026;
         message.callback = new UpdateMessageHandler(this, key);
         MessageDispatcher3.getInstance().distributeMessage(message);
      } catch (Exception e) {
         LogUtils.printExceptionStackTrace(e);
         this.resetState();
      }
   }

   /**
    * Returns to idle and discards the singleton; a second call does nothing because instance is
    * already null.
    */
   private void resetState() {
      if(instance != null) {
         instance.state = -1;
         instance.filePath = null;
         instance = null;
      }

   }

   /**
    * Posts an auto-cancel notification (id 1) whose tap broadcasts "NOTIFICATION_SERVICE_UPDATE"
    * with the URL under "downloadUrl"; FLAG_UPDATE_CURRENT with request code 0 makes an existing
    * PendingIntent carry the latest URL.
    */
   private void showNotification(String downloadUrl, String title, String text) {
      Context context = AppEnvironment.getInstance().getContext();
      context.registerReceiver(this.downloadReceiver, new IntentFilter("NOTIFICATION_SERVICE_UPDATE"));
      NotificationManager manager = (NotificationManager)context.getSystemService("notification");
      Notification notification = new Notification(ResourceUtil.getDrawableId("alipay_icon"), title, System.currentTimeMillis());
      notification.flags = Notification.FLAG_AUTO_CANCEL;
      Intent intent = new Intent("NOTIFICATION_SERVICE_UPDATE");
      intent.putExtra("downloadUrl", downloadUrl);
      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      notification.setLatestEventInfo(context, title, text, pendingIntent);
      manager.notify(1, notification);
   }

   /**
    * Runs only when no trades are open and the download finished (state 1), so a call from
    * onDownloadSuccess during a payment does nothing and must be repeated later.
    */
   public void checkInstall() {
      if(TradeManager.getInstance().size() <= 0 && this.state == 1) {
         if(!this.isAlios) {
            this.installApk();
         } else {
            try {
               // Makes the file world-readable so the installer can read it from app storage; the
               // process is started but not waited on.
               String command = "chmod 644 " + this.filePath;
               Runtime.getRuntime().exec(command);
               // A broken package ends the cycle instead of being installed.
               if(ApkValidator.isApkFileBroken(AppEnvironment.getInstance().getContext(), this.filePath)) {
                  this.resetState();
                  return;
               }

               File diffFile = new File(this.filePath);
               String diffPath = this.filePath;
               String diffSuffix = "/" + "msp" + ".diff";
               // Example: ".../msp/msp.diff" becomes ".../msp/msp.apk", and ".../cache/msp.diff"
               // becomes ".../cache/msp.apk", since both contain "/msp.diff".
               String apkPath = diffPath.replace(diffSuffix, "/msp.apk");
               File apkFile = new File(apkPath);
               // Clears the rename target so an older apk cannot remain in its place.
               if(apkFile.exists()) {
                  apkFile.delete();
               }

               boolean renamed = diffFile.renameTo(apkFile);
               if(renamed) {
                  Uri apkUri = Uri.fromFile(apkFile);

                  try {
                     String packageName = AppEnvironment.getInstance().getContext().getPackageName();
                     // Flag 2 is passed through unchanged, and the app's own package is named as
                     // the installer.
                     this.invokeInstallPackage(apkUri, null, 2, packageName);
                  } catch (Exception e) {
                     this.resetState();
                     LogUtils.printExceptionStackTrace(e);
                  }
               }
            } catch (IOException e) {
               this.resetState();
               LogUtils.printExceptionStackTrace(e);
            }
         }
      }

   }

   /**
    * Follows data.params.res_data, decrypts it with the request key, and reads updateInfo; the url
    * is stored before branching so later notifications and the download can use it. A reply
    * without res_data or updateInfo leaves state at 0.
    */
   final void handleCheckResponse(String response, String key) {
      try {
         if(!TextUtils.isEmpty(response)) {
            JsonObject root = new JsonObject(response);
            if(root != null) {
               JsonObject params = root.getJSONObject("data").getJSONObject("params");
               if(params != null && params.has("res_data")) {
                  String decrypted = TriDes.decrypt(key, params.getString("res_data"));
                  JsonObject result = new JsonObject(decrypted);
                  if(result.has("updateInfo")) {
                     JsonObject updateInfo = result.getJSONObject("updateInfo");
                     if(updateInfo != null) {
                        this.url = updateInfo.optString("url");
                        // isAlios devices download without asking; others go by the update type.
                        if(this.isAlios) {
                           this.startDownload(this.url);
                        } else {
                           this.handleUpdateType(updateInfo);
                        }
                     }
                  }
               }
            }
         }
      } catch (JSONException e) {
         LogUtils.printExceptionStackTrace(e);
      }

   }

   @Override
   public void onDownloadFail() {
      this.showNotification(this.url, "\u66f4\u65b0\u5feb\u6377\u652f\u4ed8", "\u4e0b\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
   }

   @Override
   public void onDownloadSuccess() {
      this.state = 1;
      this.checkInstall();
   }

   /**
    * An empty URL ends the cycle; otherwise Downloader5 writes into filePath and reports back
    * through this listener.
    */
   void startDownload(String downloadUrl) {
      if(TextUtils.isEmpty(downloadUrl)) {
         this.resetState();
      } else {
         Downloader5.getInstance().addDownloadTask(this.filePath, this.url, this);
      }

   }

   private void startUpdateCheck() {
      if(instance != null) {
         // State 0 blocks further update() calls until a reset; the path is set before the request
         // so it exists when a download starts.
         this.state = 0;
         this.prepareDownloadFile();
         this.requestUpdateInfo(AppEnvironment.getTriDesKey());
      }

   }

   /**
    * Example: on an isAlios device over mobile data nothing happens; on other devices any network
    * type proceeds, as long as state is -1.
    */
   public void update() {
      NetworkType networkType = NetworkUtils.getNetConnectionType();
      if((!this.isAlios || networkType == NetworkType.WIFI) && this.state == -1) {
         this.startUpdateCheck();
      }

   }

   @Override
   public void updateProgress(int progress) {
      Context context = AppEnvironment.getInstance().getContext();
      // FLAG_ONGOING_EVENT keeps this notification up until installApk cancels id 2.
      if(this.notificationManager == null) {
         this.notificationManager = (NotificationManager)context.getSystemService("notification");
         Notification notification = new Notification(ResourceUtil.getDrawableId("alipay_icon"), context.getString(ResourceUtil.getStringId("msp_start_download")), System.currentTimeMillis());
         this.progressNotification = notification;
         this.progressNotification.flags = Notification.FLAG_ONGOING_EVENT;
      }

      String progressLabel = context.getString(ResourceUtil.getStringId("msp_download_progress"));
      // Example: progress 42 gives the label, then "42%", then a fixed suffix.
      StringBuilder builder = (new StringBuilder()).append(progressLabel).append(progress);
      StringBuilder fullBuilder = builder.append("%").append("\uff0c").append("\u652f\u4ed8\u5b8c\u6210\u540e\u81ea\u52a8\u5b89\u88c5");
      String text = fullBuilder.toString();
      this.progressNotification.setLatestEventInfo(context, "\u4e0b\u8f7d\u4e2d", text, null);
      this.notificationManager.notify(2, this.progressNotification);
   }

   /**
    * Cancels the progress notification, checks the file, and opens the system installer through
    * ACTION_VIEW with the package-archive MIME type.
    */
   private void installApk() {
      if(this.notificationManager != null) {
         this.notificationManager.cancel(2);
      }

      try {
         String command = "chmod 644 " + this.filePath;
         Runtime.getRuntime().exec(command);
         Context context = AppEnvironment.getInstance().getContext();
         if(!ApkValidator.isApkFileBroken(context, this.filePath)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri apkUri = Uri.fromFile(new File(this.filePath));
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addCategory("android.intent.category.DEFAULT");
            // NEW_TASK is needed because the context used here may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
         }
      } catch (IOException e) {
         LogUtils.printExceptionStackTrace(e);
      }

      // The reset happens even when the file is broken or chmod fails, so each download gets at
      // most one install attempt here.
      this.resetState();
   }

   /**
    * Puts params under data with fixed namespace and API fields; session is added only when
    * non-empty, and version is always an empty string. JSON errors are only logged, and the partly
    * filled object is still returned.
    */
   private JsonObject buildRequestEnvelope(JsonObject params, String tid, String session, boolean withVersion) {
      JsonObject data = new JsonObject();

      try {
         data.put("namespace", "com.alipay.mobilecashier");
         data.put("api_name", "com.alipay.quickpay");
         data.put("api_version", GlobalConstant.API_VERSION);
         data.put("params", params);
         data.put("tid", tid);
         if(!TextUtils.isEmpty(session)) {
            data.put("session", session);
         }

         data.put("version", "");
      } catch (JSONException e) {
         LogUtils.printExceptionStackTrace(e);
      }

      JsonObject envelope = new JsonObject();

      try {
         envelope.put("data", data);
      } catch (JSONException e) {
         LogUtils.printExceptionStackTrace(e);
      }

      return envelope;
   }
}
