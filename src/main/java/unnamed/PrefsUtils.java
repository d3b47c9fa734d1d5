/*
 * Static typed accessors over the application's default SharedPreferences, fetched again on each
 * call. Missing keys read as null for strings and 0 for numbers unless a default is given.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taobao.apad.core.APadApplication;

/**
 * 应用默认SharedPreferences的读写
 */
public class PrefsUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(APadApplication.me());
    }

    public static String getStringPrefs(String key) {
        return prefs().getString(key, null);
    }

    public static void setStringPrefs(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getIntPrefs(String key) {
        return getIntPrefs(key, 0);
    }

    public static int getIntPrefs(String key, int defValue) {
        // A key stored with a different type makes getInt throw ClassCastException.
        return prefs().getInt(key, defValue);
    }

    public static void setIntPrefs(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLongPrefs(String key) {
        return prefs().getLong(key, 0);
    }

    public static void setLongPrefs(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
