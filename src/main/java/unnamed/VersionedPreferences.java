/*
 * Stores typed values in one private SharedPreferences file, named by joining namePrefix and
 * version, under keys of the form ver|key. Every single-key write, read, contains and remove trims
 * both parts and maps an empty ver to 0.0.0. For a null ver, a null key or an empty key, these
 * methods do nothing or return the default. Two-argument overloads use 0.0.0. readAll and
 * getVersions go the other way, splitting stored keys on the bar to group them by version. Each
 * change is saved with commit, which writes synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按“版本号|键”的形式读写（SharedPreferences）中的属性值
 */
public class VersionedPreferences {

    /**
     * Together with version, this decides which file every method opens; changing either points
     * all reads and writes at a different file.
     */
    private static String namePrefix = "taobao_apad";                   // 文件（SharedPreferences）名称是不变的前缀
    private static String version = "v1.0";           // 文件（SharedPreferences）名称组成部分：（文件）版本号

    /**
     * 取得当前最新的（SharedPreferences）名称
     */
    public static String getXmlName() {
        // getPreferences opens the same name without the .xml suffix, which Android adds to the
        // file it stores.
        return namePrefix + version + ".xml";
    }

    /**
     * 取得当前（SharedPreferences）名称的版本号
     */
    public static String getXmlVersion() {
        return version;
    }

    /**
     * 取得当前版本的SharedPreferences引用对象
     */
    private static SharedPreferences getPreferences() {
        // 只取得（保存数据）指定属性值的那个 Preferences
        return APadApplication.me().getSharedPreferences(namePrefix + version, Context.MODE_PRIVATE);
    }

    /**
     * 往（SharedPreferences）的属性中写入 String（字符串/文本）类型的值
     */
    public static void write(String ver, String key, String value) {
        // A key made only of spaces passes this check and becomes an empty key after trimming.
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return;
        }

        // For example, ver " 2.1 ", key " name " and a null value store "" under 2.1|name; an
        // empty ver is stored as 0.0.0.
        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        value = trimKey(isNull(value) ? "" : value);
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putString(ver + "|" + key, value);
        ed.commit();
    }

    /**
     * 往（SharedPreferences）的属性中写入 String（字符串/文本）类型的值
     */
    public static void write(String key, String value) {
        // Every two-argument overload routes here with 0.0.0, so its keys read as 0.0.0|key.
        write("0.0.0", key, value);
    }

    /**
     * 往（SharedPreferences）的属性中写入 boolean 类型的值
     */
    public static void write(String ver, String key, boolean value) {
        // Same guard and key building as the String write, with no value to trim.
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putBoolean(ver + "|" + key, value);
        ed.commit();
    }

    /**
     * 往（SharedPreferences）的属性中写入 boolean 类型的值
     */
    public static void write(String key, boolean value) {
        write("0.0.0", key, value);
    }

    /**
     * 往（SharedPreferences）的属性中写入 float 类型的值
     */
    public static void write(String ver, String key, float value) {
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putFloat(ver + "|" + key, value);
        ed.commit();
    }

    /**
     * 往（SharedPreferences）的属性中写入 float 类型的值
     */
    public static void write(String key, float value) {
        write("0.0.0", key, value);
    }

    /**
     * 往（SharedPreferences）的属性中写入 int 类型的值
     */
    public static void write(String ver, String key, int value) {
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putInt(ver + "|" + key, value);
        ed.commit();
    }

    /**
     * 往（SharedPreferences）的属性中写入 int 类型的值
     */
    public static void write(String key, int value) {
        write("0.0.0", key, value);
    }

    /**
     * 往（SharedPreferences）的属性中写入 long 类型的值
     */
    public static void write(String ver, String key, long value) {
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.putLong(ver + "|" + key, value);
        ed.commit();
    }

    /**
     * 往（SharedPreferences）的属性中写入 long 类型的值
     */
    public static void write(String key, long value) {
        write("0.0.0", key, value);
    }


    /**
     * 从（SharedPreferences）的属性中中取出 String 类型的值
     */
    public static String read(String ver, String key, String defValue) {
        // A null default becomes "", so a missing key yields "" instead of null; the default is
        // also trimmed, so " x " comes back as "x".
        if (isNull(defValue)) {
            defValue = "";
        }
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return defValue;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        defValue = trimKey(defValue);
        return getPreferences().getString(ver + "|" + key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 String 类型的值
     */
    public static String read(String key, String defValue) {
        return read("0.0.0", key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 int 类型的值
     */
    public static int read(String ver, String key, int defValue) {
        // Unlike the String read, the default is returned untouched; a value of another type
        // stored under this key makes getInt throw ClassCastException.
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return defValue;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        return getPreferences().getInt(ver + "|" + key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 int 类型的值
     */
    public static int read(String key, int defValue) {
        return read("0.0.0", key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 long 类型的值
     */
    public static long read(String ver, String key, long defValue) {
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return defValue;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        return getPreferences().getLong(ver + "|" + key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 long 类型的值
     */
    public static long read(String key, long defValue) {
        return read("0.0.0", key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 boolean 类型的值
     */
    public static boolean read(String ver, String key, boolean defValue) {
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return defValue;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        return getPreferences().getBoolean(ver + "|" + key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 boolean 类型的值
     */
    public static boolean read(String key, boolean defValue) {
        return read("0.0.0", key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 float 类型的值
     */
    public static float read(String ver, String key, float defValue) {
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return defValue;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        return getPreferences().getFloat(ver + "|" + key, defValue);
    }

    /**
     * 从（SharedPreferences）的属性中取出 float 类型的值
     */
    public static float read(String key, float defValue) {
        return read("0.0.0", key, defValue);
    }

    /**
     * 取得所有（SharedPreferences）具有（指定SharedPreferences名称）的属性值
     */
    public static Map<String, ?> readAllValues() {
        // Returns every entry in the file across all versions, with keys still in ver|key form.
        return getPreferences().getAll();
    }

    /**
     * 取得对应名称的（SharedPreferences）的所有属性值，并返回一个 Map 对象（键值对集合）
     */
    public static Map<String, ?> readAll() {
        // Only entries stored under 0.0.0 are returned, which is where every two-argument write
        // lands.
        return readAll("0.0.0");
    }

    /**
     * 取得对应名称的（SharedPreferences）的所有属性值，并返回一个 Map 对象（键值对集合）
     */
    public static Map<String, Object> readAll(String ver) {
        Map<String, Object> vals = new HashMap<String, Object>();
        // A null or empty ver gives an empty map, unlike the single-key methods that map empty to
        // 0.0.0. ver is not trimmed here, so it must match the stored prefix exactly.
        if (isNull(ver) || isEmpty(ver)) {
            return vals;
        }

        Map<String, ?> allVals = readAllValues();
        if (allVals == null || allVals.size() <= 0) {
            return vals;
        }

        String verKey = "";
        String key = "";
        for (String str : allVals.keySet()) {
            // Splitting 2.1|name gives 2.1 and name. The entry is kept only when the first part
            // equals ver, and it goes into the result under the bare key.
            String[] keys = str.split("\\|");
            verKey = keys[0];
            if (verKey.equals(ver)) {
                key = keys[1];
                vals.put(key, allVals.get(str));
            }
        }
        return vals;
    }

    /**
     * 检测当前版本（SharedPreferences）中是否包含具有某属性的键
     */
    public static boolean isContains(String ver, String key) {
        // Bad input returns false instead of falling back to the default version.
        boolean isContains = false;
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return isContains;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        return getPreferences().contains(ver + "|" + key);
    }

    /**
     * 检测当前版本（SharedPreferences）中是否包含具有某属性的键
     */
    public static boolean isContains(String key) {
        return isContains("0.0.0", key);
    }

    /**
     * 获取所有版本的（SharedPreferences）中包含指定 key 的（SharedPreferences）版本号
     */
    public static List<String> getVersions(String key) {
        if (isNull(key) || isEmpty(key)) {
            return new ArrayList<String>();
        }

        // Only key is trimmed; the version prefixes compared below come straight from the stored
        // keys.
        key = trimKey(key);
        List<String> vers = new ArrayList<String>();
        SharedPreferences prefer = getPreferences();
        Map<String, ?> allVals = readAllValues();
        // Collects each distinct version prefix in the file, then keeps those whose ver|key entry
        // exists. For example, entries 1.0|a, 2.0|a and 2.0|b give [1.0, 2.0] for key a.
        for (String str : allVals.keySet()) {
            String[] verKey = str.split("\\|");
            if (!vers.contains(verKey[0])) {
                vers.add(verKey[0]);
            }
        }

        if (vers.size() > 0) {
            List<String> verList = new ArrayList<String>();
            for (String ver : vers) {
                if (prefer.contains(ver + "|" + key)) {
                    verList.add(ver);
                }
            }
            return verList;
        } else {
            return new ArrayList<String>();
        }
    }

    /**
     * 移除当前版本（SharedPreferences）中的某个键及其属性
     */
    public static void remove(String ver, String key) {
        // Removes a single ver|key entry; the same key under other versions stays.
        if (isNull(ver) || isNull(key) || isEmpty(key)) {
            return;
        }

        ver = trimKey(isEmpty(ver) ? "0.0.0" : ver);
        key = trimKey(key);
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.remove(ver + "|" + key);
        ed.commit();
    }

    /**
     * 移除当前版本（SharedPreferences）中的某个键及其属性
     */
    public static void remove(String key) {
        remove("0.0.0", key);
    }

    /**
     * 移除所有版本的（SharedPreferences）中包含指定 key 的项目
     */
    public static void removeAllVersionValues(String key) {
        if (isNull(key) || isEmpty(key)) {
            return;
        }
        key = trimKey(key);

        // All removals share one editor and one commit, so the file is written once however many
        // versions hold the key.
        List<String> vers = getVersions(key);
        if (vers.size() > 0) {
            SharedPreferences.Editor ed = getPreferences().edit();
            for (String ver : vers) {
                ed.remove(ver + "|" + key);
            }
            ed.commit();
        }
    }


    /**
     * 清空（SharedPreferences）当前版本的所有属性
     */
    public static void removeAll() {
        // Clears the whole file, keys of every version included, not only the 0.0.0 ones.
        SharedPreferences.Editor ed = getPreferences().edit();
        ed.clear();
        ed.commit();
    }


    /**
     * 判断字符串是否为空
     */
    private static boolean isEmpty(String str) {
        // Only the exact empty string counts, so "  " is not empty here and null gives false.
        return "".equals(str);
    }

    /**
     * 判断对象是否为 null
     */
    private static boolean isNull(Object obj) {
        return obj == null;
    }

    /**
     * 去掉字符串首尾的空白字符
     */
    private static String trimKey(String key) {
        // Callers check for null first, since trim on null throws.
        return key.trim();
    }

}
