/*
 * Collects installed-app records, uploads an encrypted report, and asks the server which of the
 * device's apps are flagged. upload builds its body through buildReportBody, which also refreshes
 * the app list cached in "kgbdecache". A failed upload body is kept in "kgbcache" and merged into
 * later reports that name a package. detect builds its app map from that cache, or from installed
 * apps when the cache is empty, and sends the keys to the query endpoint. It turns the reply into
 * rows of hash, package, app name, trojan type and risk level; both network paths sign requests
 * with an MD5 of the timestamp and salt, and retry once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrojanScanner {
  /**
   * Counts sync threads started by init. Combined with the first-launch flag, this lets one
   * instance start at most one, except in debug mode.
   */
  private int syncCount = 0;

  private String getServerUrl(int index) {
    String url;
    // In PRE mode the index is ignored and a single fixed string is returned.
    switch (CloudConfig.currentEnv) {
      case TEST:
        url = CloudConfig.testUrls[index];
        break;
      case PRE:
        url = "http://host:port/kgb/report";
        break;
      default:
        url = CloudConfig.onlineUrls[index];
    }
    return url;
  }

  /**
   * Collects the getPackageName value of each non-null entry, which is also the map key that
   * buildTrojanResult matches against the server's "hash". These values are wrapped as type
   * "apkmd5" and returned as encrypted JSON. Returns null when none are found, which detect treats
   * as nothing to query.
   */
  private String buildAppHashSign(Map<String, AppSignatureInfo> appMap, Context context) {
    Set keys = appMap.keySet();
    ArrayList hashes = new ArrayList();
    Iterator iterator = keys.iterator();
    while (iterator.hasNext()) {
      AppSignatureInfo app = appMap.get((String)iterator.next());
      if (app != null) {
        String hash = app.getPackageName();
        if (hash != null) {
          hashes.add(hash);
        }
      }
    }
    String encrypted = null;
    if (hashes.size() > 0) {
      HashListInfo hashList = new HashListInfo();
      hashList.setType("apkmd5");
      hashList.setHashes(hashes);
      encrypted = SecureDataStore.encrypt(hashList.toJson().toString(), context);
    }
    return encrypted;
  }

  /**
   * Copies every element except the one at position into a new array, so an out-of-range position
   * returns a full copy. Elements that fail to read are logged and skipped.
   */
  private JSONArray removeAt(int position, JSONArray source) {
    JSONArray result = new JSONArray();
    for (int i=0; i< source.length(); i++) {
      if (i != position) {
        try {
          Object item = source.get(i);
          result.put(item);
        } catch (JSONException e) {
          AntiTrojanLog.logException(e);
        }
      }
    }
    return result;
  }

  /**
   * Each entry in data.trojans is looked up in appMap by its hash. A match becomes a five-element
   * array [hash, pkgName, appName, trojantype, risklevel]; an unknown hash is only logged. A
   * missing field aborts the remaining entries through the outer catch, but rows already built are
   * kept. The result always carries code and data, with data as an empty array when the response
   * has no data.
   */
  private JSONObject buildTrojanResult(ApiResponse2 response, Map<String, AppSignatureInfo> appMap) {
    JSONObject result = new JSONObject();
    JSONArray trojanList = new JSONArray();
    JSONObject data = response.getData();
    if (data != null) {
      try {
        JSONArray trojans = data.getJSONArray("trojans");
        for (int i = 0; i < trojans.length(); i++) {
          JSONObject trojan = trojans.getJSONObject(i);
          if (trojan != null) {
            String hash = trojan.getString("hash");
            int trojanType = trojan.getInt("trojantype");
            int riskLevel = trojan.getInt("risklevel");
            AppSignatureInfo app = appMap.get(hash);
            if (app != null) {
              JSONArray entry = new JSONArray();
              entry.put(hash);
              String pkgName = app.getPkgName();
              entry.put(pkgName);
              String appName = app.getAppName();
              entry.put(appName);
              entry.put(trojanType);
              entry.put(riskLevel);
              trojanList.put(entry);
            } else {
              AntiTrojanLog.logException(new Exception("trojan missing in candidates!"));
            }
          }
        }
      } catch (Exception e) {
        AntiTrojanLog.logException(e);
      }
    }
    try {
      result.put("code", response.getCode());
      result.put("data", trojanList);
    } catch (JSONException e) {
      AntiTrojanLog.logException(e);
    }
    AntiTrojanLog.logInfo("trojan list:", result.toString());
    return result;
  }

  /**
   * Merges a previous failed report stored in "kgbcache". New apps and times are appended after
   * the cached ones, and urls are unioned through a HashSet, which drops duplicates and loses
   * order: for example, cached [a,b] plus new [b,c] gives some ordering of {a,b,c}. A missing key
   * or parse failure is logged, and the report is returned with whatever was merged before the
   * failure.
   */
  private JSONObject mergeWithCache(JSONObject report, Context context) {
    String cached = 
      context.getSharedPreferences("kgbcache", Context.MODE_PRIVATE)
      .getString("content", null);

    if ((cached != null) && (!"".equals(cached))) {
      String decrypted = SecureDataStore.decrypt(cached, context);
      try {
        JSONObject cachedReport = new JSONObject(decrypted);

        JSONArray newApps = 
          report.getJSONArray("apps");
        JSONArray cachedApps = cachedReport.getJSONArray("apps");
        for (int j = 0; j < newApps.length(); j++) {
          Object app = newApps.get(j);
          cachedApps.put(app);
        }
        report.put("apps", cachedApps);

        JSONArray cachedUrls = cachedReport.getJSONArray("urls");
        JSONArray newUrls = report.getJSONArray("urls");
        HashSet urlSet = new HashSet();
        for (int k = 0; k < cachedUrls.length(); k++) {
          Object url = cachedUrls.getString(k);
          urlSet.add(url);
        }
        for (int l = 0; l < newUrls.length(); l++) {
          Object url = newUrls.getString(l);
          urlSet.add(url);
        }
        JSONArray mergedUrls = new JSONArray(urlSet);
        report.put("urls", mergedUrls);

        JSONArray newTimes = 
          report.getJSONArray("times");
        JSONArray cachedTimes = cachedReport.getJSONArray("times");
        for (int m = 0; m < newTimes.length(); m++) {
          Object time = newTimes.get(m);
          cachedTimes.put(time);
        }
        report.put("times", cachedTimes);
      } catch (Exception e) {
        AntiTrojanLog.logException(e);
      }
    }
    return report;
  }

  /**
   * Stores the body already encrypted, which is why mergeWithCache decrypts it first.
   */
  private void saveCache(String content, Context context) {
    context.getSharedPreferences("kgbcache", Context.MODE_PRIVATE).edit()
      .putString("content", content).commit();
  }

  public void uploadAll(Context context) {
    upload(context, null);
  }

  public void upload(Context context, String packageName) {
    // A null or empty packageName reports all installed apps.
    String body = buildReportBody(context, packageName);
    // The timestamp is in seconds and feeds both the request and its signature, so both must come
    // from the same value.
    long l = System.currentTimeMillis() / 1000L;
    // request signature: md5 of timestamp + salt + timestamp
    String sign = MD5Util.md5String(l + "SIGN_SALT_PLACEHOLDER" + l);
    SignedRequest request = new SignedRequest();
    request.setTimestamp(l);
    request.setSign(sign);
    String appKey = SecureDataStore.getAppKey(context);
    request.setAppKey(appKey);
    request.setContent(body);
    ApiClient client = new ApiClient();
    String url = getServerUrl(0);
    ApiResponse2 response = client.request(url, request);
    AntiTrojanLog.logDebug("res code", response.getCode() + " ");
    // retry once unless the call succeeded or returned -1
    if ((response.getCode() != 0) && 
      (response.getCode() != -1)) {
      // The retry resends the same signed request with the same timestamp.
      response = client.request(getServerUrl(0), 
        request);
    }
    // Success clears "kgbcache". Any other final code overwrites it with this body, so only the
    // latest failed body is kept, which may already include an earlier merged one.
    if (response.getCode() == 0) {
      AntiTrojanLog.logDebug("upload result", "success");
      clearCache(context);
    } else {
      saveCache(body, context);
    }
  }

  /**
   * Maintains the "kgbdecache" list of [packageName, pkgName, appName] rows. With exactly one app,
   * the cached row whose pkgName matches case-insensitively is replaced, or dropped when remove is
   * true. If no row matches by the last index and remove is false, a new row is appended. Any
   * other count, including zero, rebuilds the list from the given apps. In the single-app case an
   * absent or empty cache gets no row added.
   */
  public void updateCache(Context context, boolean remove, AppSignatureInfo... apps) {
    int i = 0;
    JSONArray cachedApps;
    if ((apps != null) && 
      (apps.length == 1)) {
      cachedApps = getCachedApps(context);
      if ((cachedApps != null) && (cachedApps.length() > 0))
      {
        for (int j = 0; j < cachedApps.length(); j++) {
          try {
            JSONArray cachedEntry = cachedApps.getJSONArray(j);
            String pkgName = apps[0].getPkgName();
            String cachedPkgName = cachedEntry.getString(1);
            if (pkgName.equalsIgnoreCase(cachedPkgName)) {
              JSONArray entry = new JSONArray();
              String packageName = apps[0]
                .getPackageName();
              entry.put(packageName);
              String entryPkgName = apps[0]
                .getPkgName();
              entry.put(entryPkgName);
              String appName = apps[0]
                .getAppName();
              entry.put(appName);
              if (remove) {
                // removeAt returns a new array, so the reassigned reference is the one that gets
                // saved.
                cachedApps = removeAt(j, cachedApps);
              } else {
                cachedApps.put(j, entry);
              }
              break;
            }if (j != cachedApps.length() - 1) {
              continue;
            }if (!remove)
            {
              JSONArray newEntry = new JSONArray();
              String packageName = apps[0]
                .getPackageName();
              newEntry.put(packageName);
              String entryPkgName = apps[0]
                .getPkgName();
              newEntry.put(entryPkgName);
              String appName = apps[0]
                .getAppName();
              newEntry.put(appName);
              cachedApps.put(newEntry);
            }
          }
          catch (JSONException e)
          {
            AntiTrojanLog.logException(e);
          }
        }
      }
    }
    else {
      cachedApps = new JSONArray();
      int count = apps.length;
      while (i < count)
      {
        AppSignatureInfo app = apps[i];
        JSONArray entry = new JSONArray();
        String packageName = app.getPackageName();
        entry.put(packageName);
        String pkgName = app.getPkgName();
        entry.put(pkgName);
        String appName = app.getAppName();
        entry.put(appName);
        cachedApps.put(entry);
        i++;
      }
    }

    JSONObject cache = new JSONObject();
    try
    {
      cache.put("decache", cachedApps);

      JsonStore.saveJson(cache, "kgbdecache", "decache", context);
    } catch (JSONException e) {
      AntiTrojanLog.logException(e);
    }
  }

  /**
   * Fills device and account fields. IMEI, IMSI and UTDID come from DeviceInfo; sender account and
   * app id are the values init stored through CloudConfig. The receiver is always empty, and times
   * holds a single current timestamp.
   */
  private UploadReport buildReportRequest(Context context)
  {
    UploadReport report = new UploadReport();

    report.setType(3);
    report.setAppName("mobileclient");
    report.setDataKey("android");

    String value = DeviceInfo.getImei(context);
    report.setImei(value);

    value = DeviceInfo.getImsi(context);
    report.setImsi(value);

    value = CloudConfig.getStoredParam(context, "nick");
    report.setSenderAccount(value);

    value = CloudConfig.getStoredParam(context, "appid");
    report.setAppId(value);

    report.setReceiverAccount("");

    value = DeviceInfo.getUtdid(context);
    report.setUtdid(value);

    ArrayList times = getTimestampList();
    report.setTimes(times);

    return report;
  }

  private String buildReportBody(Context context, String packageName)
  {
    List installedApps = null;

    ArrayList apps = new ArrayList();

    InstalledAppManager appManager = 
      InstalledAppManager.getInstance(context);

    // Either all apps from getApps(3) or one from getApp(packageName, 3); an unknown package
    // leaves the list empty.
    if ((packageName == null) || ("".equals(packageName))) {
      installedApps = appManager.getApps(3);

      apps.addAll(installedApps);
    } else {
      AppSignatureInfo app = 
        appManager.getApp(packageName, 3);
      if (app != null) {
        apps.add(app);
      }
    }
    // Runs before encryption so the decache list matches this report. One app updates a single
    // row; otherwise the list is replaced, and an empty list for an unknown package clears it.
    updateCache(context, false, 
      (AppSignatureInfo[])apps.toArray(
      new AppSignatureInfo[apps.size()]));

    AntiTrojanLog.logDebug("app count", apps.size() + "");
    HashSet urls = appManager.getUrls();
    AntiTrojanLog.logDebug("url count", urls.size() + "");

    UploadReport report = buildReportRequest(context);
    report.setApps(apps);
    report.setUrls(urls);

    JSONObject reportJson = report.toJson();

    // Only a non-null packageName merges, so uploadAll skips the merge; an empty string still
    // merges even though it reported all apps.
    if (packageName != null) {
      reportJson = mergeWithCache(reportJson, context);
    }

    JSONObject finalJson = reportJson;

    return SecureDataStore.encrypt(finalJson.toString(), context);
  }

  private ArrayList getTimestampList() {
    ArrayList times = new ArrayList();
    // Uses the default time zone, for example "2020-01-31 13:05:00" style text.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String now = dateFormat.format(new Date());
    times.add(now);
    return times;
  }

  /**
   * Builds a map keyed by getPackageName. It reads the cached rows when any exist, and a failure
   * partway keeps the rows read so far. Otherwise it loads installed apps and seeds the cache, so
   * the next detect reads from it.
   */
  private Map<String, AppSignatureInfo> getAppMap(Context context) {
    HashMap appMap = new HashMap();
    JSONArray cachedApps = getCachedApps(context);
    if ((cachedApps != null) && (cachedApps.length() > 0)) {
      AntiTrojanLog.logInfo("cache length", cachedApps.length() + "");
      try {
        for (int i = 0; i < cachedApps.length(); i++) {
          JSONArray entry = cachedApps.getJSONArray(i);
          String packageName = entry.getString(0);
          AppSignatureInfo app = new AppSignatureInfo();
          app.setPackageName(packageName);
          String pkgName = entry.getString(1);
          app.setPkgName(pkgName);
          String appName = entry.getString(2);
          app.setAppName(appName);
          appMap.put(packageName, app);
        }
      } catch (Exception e) {
        AntiTrojanLog.logException(e);
      }
    } else {
      List installedApps = InstalledAppManager.getInstance(context)
        .getApps(3);
      AntiTrojanLog.logInfo("installedApp count", installedApps.size() + "");
      JSONArray cacheEntries = new JSONArray();
      Iterator iterator = installedApps.iterator();
      while (iterator.hasNext()) {
        AppSignatureInfo app = (AppSignatureInfo)iterator.next();
        appMap.put(app.getPackageName(), app);
        JSONArray entry = new JSONArray();
        String packageName = app.getPackageName();
        entry.put(packageName);
        Object pkgName = app.getPkgName();
        entry.put(pkgName);
        Object appName = app.getAppName();
        entry.put(appName);
        cacheEntries.put(entry);
      }

      JSONObject cache = new JSONObject();
      try
      {
        cache.put("decache", cacheEntries);

        JsonStore.saveJson(cache, "kgbdecache", "decache", context);
      } catch (JSONException e) {
        AntiTrojanLog.logException(e);
      }
    }
    return appMap;
  }

  /**
   * Clears only the failed-upload body in "kgbcache", not the decache app list.
   */
  private void clearCache(Context context) {
    SharedPreferences preferences = context.getSharedPreferences("kgbcache", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.clear().commit();
  }

  private JSONArray getCachedApps(Context context)
  {
    JSONArray cachedApps = null;
    JSONObject cache = JsonStore.loadJson("kgbdecache", "decache", context);
    if (cache != null) {
      try {
        cachedApps = cache.getJSONArray("decache");
      } catch (JSONException e) {
        AntiTrojanLog.logException(e);
      }
    }
    return cachedApps;
  }

  /**
   * Synchronized so concurrent calls on one instance do not overlap. It returns "{}" when there is
   * nothing to query; otherwise it returns the built trojan result, including the server code.
   * Codes other than 0 and -1 trigger one resend of the same request.
   */
  public synchronized String detect(Context context)
  {
    String result;
    Map appMap = getAppMap(context);
    String body = buildAppHashSign(appMap, context);
    if (body != null) {
      long l = System.currentTimeMillis() / 1000L;
      String sign = MD5Util.md5String(l + "SIGN_SALT_PLACEHOLDER" + l);
      SignedRequest request = new SignedRequest();
      request.setTimestamp(l);
      request.setSign(sign);
      String appKey = SecureDataStore.getAppKey(context);
      request.setAppKey(appKey);
      request.setContent(body);
      ApiClient client = new ApiClient();

      ApiResponse2 response = client.request(getServerUrl(1), request);
      AntiTrojanLog.logDebug("res code", response.getCode() + " ");
      if ((response.getCode() != 0) && 
        (response.getCode() != -1)) {
        response = client.request(getServerUrl(1), 
          request);
      }
      JSONObject trojanResult = buildTrojanResult(response, 
        appMap);
      result = trojanResult.toString();
    } else {
      result = new JSONObject().toString();
    }

    return result;
  }

  /**
   * Only "app_scanner" is recognized; any other name returns null.
   */
  public Object getService(String name, Context context) {
    Object service = null;
    if ("app_scanner".equals(name)) {
      service = InstalledAppManager.getInstance(context);
    }
    return service;
  }

  public void init(Context context, String nick, String appId) {
    try {
      SharedPreferences preferences = context.getSharedPreferences("kgbflag", Context.MODE_PRIVATE);

      Context applicationContext = context.getApplicationContext();

      // Stored encrypted before any sync, so buildReportRequest can read them back.
      CloudConfig.setStoredParam(context, "nick", nick);
      CloudConfig.setStoredParam(context, "appid", appId);

      // The flag defaults to true when absent, so a first launch and this instance's first call
      // start the sync; debug mode always starts it. The thread gets the application context
      // rather than the given one, and any exception here is only logged.
      if (((preferences.getBoolean("firstLaunch", 
        true)) && (this.syncCount == 0)) || 
        (AntiTrojanLog.debugEnabled))
      {
        clearCache(context);

        this.syncCount += 1;
        AntiTrojanLog.logDebug("syncCount", this.syncCount + "");
        Thread syncThread = new InitSyncThread(this, applicationContext, preferences);

        syncThread.start();
      }
    } catch (Exception e) {
      AntiTrojanLog.logException(e);
    }
  }
}
