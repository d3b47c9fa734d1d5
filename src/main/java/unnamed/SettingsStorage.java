/*
 * Thin static facade. Every overload turns a SettingKey into its name and forwards to
 * VersionedPreferences, so a SettingKey overload and a plain-string overload reach the same entry
 * when the names match.
 */
package unnamed;

/**
 * 按SettingKey读写偏好设置，存储交给VersionedPreferences
 */
public class SettingsStorage {

    public static boolean read(SettingKey key, boolean defValue) {
        return VersionedPreferences.read(key.getName(), defValue);
    }

    public static int read(SettingKey key, int defValue) {
        return VersionedPreferences.read(key.getName(), defValue);
    }

    public static long read(SettingKey key, long defValue) {
        return VersionedPreferences.read(key.getName(), defValue);
    }

    public static String read(SettingKey key, String defValue) {
        return VersionedPreferences.read(key.getName(), defValue);
    }

    /**
     * String-key form for names that have no SettingKey; write(String, boolean) is its
     * counterpart.
     */
    public static boolean read(String key, boolean defValue) {
        return VersionedPreferences.read(key, defValue);
    }

    /**
     * 按版本读取
     */
    public static boolean read(String ver, SettingKey key, boolean defValue) {
        // Passes ver as an extra first argument to the three-argument VersionedPreferences.read.
        // Only boolean and int values have versioned forms.
        return VersionedPreferences.read(ver, key.getName(), defValue);
    }

    public static int read(String ver, SettingKey key, int defValue) {
        return VersionedPreferences.read(ver, key.getName(), defValue);
    }

    /**
     * Only the boolean overloads exist for both SettingKey and plain String keys; int, long and
     * String values need a SettingKey.
     */
    public static void write(SettingKey key, boolean value) {
        VersionedPreferences.write(key.getName(), value);
    }

    public static void write(SettingKey key, int value) {
        VersionedPreferences.write(key.getName(), value);
    }

    public static void write(SettingKey key, long value) {
        VersionedPreferences.write(key.getName(), value);
    }

    public static void write(SettingKey key, String value) {
        VersionedPreferences.write(key.getName(), value);
    }

    public static void write(String key, boolean value) {
        VersionedPreferences.write(key, value);
    }

    /**
     * 按版本写入
     */
    public static void write(String ver, SettingKey key, boolean value) {
        VersionedPreferences.write(ver, key.getName(), value);
    }

    public static void write(String ver, SettingKey key, int value) {
        VersionedPreferences.write(ver, key.getName(), value);
    }
}
