/*
 * Records which APIs are rate-limited and since when. parseUrl turns a request URL into "api:v"
 * keys, read either from the plain api/v query parameters or from the JSON "apis" list of a
 * bigPipe URL, and caches them per URL. locked stamps each key with a time; checkIsLocked reports
 * whether any key of a URL was stamped within the 10000 window, dropping expired stamps as it
 * goes. TaskImpl removes a lock when it is called.
 */
package android.taobao.apirequest;

import android.net.Uri;
import android.taobao.common.SDKConstants;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 记录被限流的API及其限流时间
 */
public class LockedSDKHelper {

    private final static String TAG = "LockedSDKHelper";

    /**
     * Keyed by the strings produced by parseUrl, such as "api:v".
     */
    public static Hashtable<String, LockedEntity> lockedHashtable = new Hashtable<String, LockedEntity>();

    /**
     * Maps a URL to its parsed keys; weak keys let entries vanish once a URL string is no longer
     * referenced elsewhere.
     */
    static WeakHashMap<String, ArrayList<String>> cacheTable = new WeakHashMap<String, ArrayList<String>>(10);

    /**
     * Stops at the first key still inside the window. For example, with a stamp of 5000, current
     * 12000 gives a difference of 7000 and counts as locked, while current 16000 gives 11000, so
     * that key is removed and the next one is checked.
     */
    public static boolean checkIsLocked(String url, long current) {
        boolean flag = false;
        List<String> value = parseUrl(url);
        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                LockedEntity lockedEntity = lockedHashtable.get(value.get(i));
                if (lockedEntity != null) {
                    // Math.abs means a stamp later than current also counts as inside the window.
                    if (Math.abs(current - lockedEntity.lockedTime) < getLockedTimes()) {
                        flag = true;
                        break;
                    } else {
                        lockedHashtable.remove(value.get(i));
                    }
                }
            }
        }
        TaoLog.Logi(TAG, "isLocked:" + flag);
        return flag;
    }

    /**
     * An existing entity is reused so only its stamp changes; a null URL yields no keys and
     * nothing is locked.
     */
    public static void locked(String url, long lockedTime) {
        List<String> value = parseUrl(url);
        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                String key = value.get(i);
                LockedEntity lockedEntity = lockedHashtable.get(key);
                if (lockedEntity == null) {
                    lockedEntity = new LockedEntity(key);
                }
                lockedEntity.lockedTime = lockedTime;
                lockedHashtable.put(key, lockedEntity);
                TaoLog.Logd(TAG, "api:v=" + key + "被限流10秒");
                TBS.Ext.commitEvent("499_599_420_locked", SDKConstants.ID_PAGE_SDK_LOCKED, "api:v=" + key);
            }
        }
    }

    @SuppressWarnings("unused")
    private static void unLocked(String url) {
        List<String> value = parseUrl(url);
        for (int i = 0; i < value.size(); i++) {
            lockedHashtable.remove(value.get(i));
        }
    }

    /**
     * The window is compared with the difference of caller-supplied times; the log message in
     * locked speaks of 10 seconds.
     */
    private static long getLockedTimes() {
        return 10000;
    }

    /**
     * Returns null only for a null URL; otherwise the result is a possibly empty list, the same
     * instance on later calls while it stays cached.
     */
    public static List<String> parseUrl(String url) {
        ArrayList<String> result = null;
        if (url == null) {

        } else {
            result = cacheTable.get(url);
            if (result != null) {
                TaoLog.Logi(TAG, "cache");
            } else {
                result = new ArrayList<String>();

                // Any URL containing "bigPipe" is treated as a batch. For example,
                // apis=[{"api":"a.b","v":"1.0"}] yields "a.b:1.0", an element with only one field
                // yields just that value, and an element with neither yields "". A JSON parse
                // failure leaves the list empty.
                if (url.indexOf("bigPipe") != -1) {
                    String apis = Uri.parse(url).getQueryParameter("apis");

                    JSONArray jsonObject = null;
                    if (apis != null) {
                        try {
                            jsonObject = JSON.parseArray(apis);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (jsonObject != null) {
                            for (int i = 0; i < jsonObject.size(); i++) {
                                JSONObject object = jsonObject.getJSONObject(i);
                                StringBuilder sb = new StringBuilder();
                                if (object.containsKey("api")) {
                                    sb.append("" + object.get("api"));
                                }
                                if (object.containsKey("v")) {
                                    if (sb.length() > 0) {
                                        sb.append(":");
                                    }
                                    sb.append(object.getString("v"));
                                }
                                result.add(sb.toString());
                            }
                        }
                    }
                } else {
                    // For api=x&v=2 the key is "x:2"; without v it is "x", and without api nothing
                    // is added.
                    String api = Uri.parse(url).getQueryParameter("api");
                    String v = Uri.parse(url).getQueryParameter("v");

                    String value = null;
                    if (api != null) {
                        if (v != null) {
                            value = api + ":" + v;
                        } else {
                            value = api;
                        }
                    }

                    if (value != null) {
                        result.add(value);
                    }

                }

                // result is never null here, so empty lists are cached too and such URLs are not
                // parsed again.
                if (result != null) {
                    cacheTable.put(url, result);
                }
            }

            TaoLog.Logi(TAG, "api:v=" + result);
        }
        return result;
    }

    static class LockedEntity {
        String key;

        long lockedTime;

        public LockedEntity(String key) {
            this.key = key;
        }
    }

    /**
     * When the inherited id is a LockedEntity, call removes that key and lifts the lock before the
     * window runs out; call always returns false.
     */
    static class TaskImpl extends TaskWrapper {

        private long lockedTime;

        public TaskImpl(Object target, long time) {
            super(target);
            lockedTime = time;
        }

        @Override
        public boolean call() {
            if (id != null && id instanceof LockedEntity) {
                LockedEntity entity = (LockedEntity) id;
                lockedHashtable.remove(entity.key);
                TaoLog.Logd(TAG, "api:v=" + entity.key + "解除限流");
            }
            return false;
        }
    }
}
