/*
 * Fetches an app key and encrypts or decrypts strings through a security library reached only by
 * reflection, so no compile-time link to it exists. Each method builds the library object from the
 * Context cast to ContextWrapper and then calls a method by name. If any reflective step throws,
 * getAppKey returns a fixed placeholder key. In that case encrypt and decrypt fall back to
 * AesUtil, returning an empty string for null or empty input.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SecureDataStore {

    public static String getAppKey(Context ctx) {
        String appKey;
        try {
            Class clz = Class.forName("com.taobao.securityjni.StaticDataStore");
            Constructor cons = clz.getConstructor(new Class[]{ContextWrapper.class});
            Method method = clz.getMethod("getAppKey", new Class[]{});
            // A Context that is not a ContextWrapper fails this cast, which lands in the catch and
            // gives the placeholder key.
            appKey = (String) method.invoke(cons.newInstance(new Object[]{(ContextWrapper) ctx}), new Object[]{});
            AntiTrojanLog.logDebug("appkey", appKey);
        } catch (Exception e) {
            appKey = "YOUR_APP_KEY";
        }
        return appKey;
    }

    /** 加密方法. */
    public static String encrypt(String encryptStr, Context ctx) {
        String encryptResult = "";
        // Logs only the input's length or "null", not the text.
        AntiTrojanLog.logDebug("orgData", encryptStr == null ? "null" : "length=" + encryptStr.length());

        try {
            Class clz = Class.forName("");
            Class classDataContext = Class.forName("com.taobao.securityjni.tools.DataContext");
            Constructor cons = clz.getConstructor(new Class[]{ContextWrapper.class});
            Constructor constructor = classDataContext.getConstructor(new Class[]{Integer.TYPE, byte[].class});

            Method method = clz.getMethod("Put", new Class[]{String.class, classDataContext});
            encryptResult = (String) method.invoke(
                    cons.newInstance((ContextWrapper) ctx), //调用对象的构造方法
                    encryptStr, constructor.newInstance(0, null)
            );
        } catch (Exception e) {
            if (encryptStr == null || "".equals(encryptStr)) {
                encryptResult = "";
            } else {
                // The fallback passes the input as the data and an empty string as the key source;
                // decrypt uses the same key source, so text encrypted here reads back through its
                // fallback.
                encryptResult = AesUtil.encrypt(encryptStr, "");
            }
        }
        return encryptResult;
    }

    /**
     * 解密方法.
     */
    public static String decrypt(String decryptStr, Context ctx) {
        String decryptResult = "";

        try {
            Class clz = Class.forName("");
            Class classDataContext = Class.forName("com.taobao.securityjni.tools.DataContext");
            Constructor cons = clz.getConstructor(new Class[]{ContextWrapper.class});
            Constructor constructor = classDataContext.getConstructor(new Class[]{Integer.TYPE, byte[].class});
            Method method = clz.getMethod("Get", new Class[]{String.class, classDataContext});
            decryptResult = (String) method.invoke(
                    cons.newInstance((ContextWrapper) ctx), //调用对象的构造方法
                    decryptStr, constructor.newInstance(0, null));
        } catch (Exception e) {
            if (decryptStr == null || "".equals(decryptStr)) {
                decryptResult = "";
            } else {
                // Returns null when AesUtil cannot decrypt the text, unlike the empty string
                // returned for empty input.
                decryptResult = AesUtil.decrypt(decryptStr, "");
            }
        }
        return decryptResult;
    }

}
