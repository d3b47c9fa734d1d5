/*
 * Keeps the signed-in user's session values in the private "userinfo" preferences. sid,
 * topSession, userId and ecode are encrypted with DESede keyed by the device IMSI bytes,
 * Base64-encoded and stored as ISO-8859-1 text. Each is cached in a field after the first
 * successful read or any write, so later reads skip decryption. nick and the auto_login token are
 * stored as plain strings. clearAll wipes every stored value and the WebView cookies, and
 * injectCookie copies given cookie strings into the WebView cookie store.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.util.Base64;
import android.taobao.util.DESede;
import android.taobao.util.PhoneInfo;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class UserInfoStore {

    private SharedPreferences preferences;
    private Context context;
    /**
     * Cached decrypted values; while one is null or empty, its getter reads and decrypts the
     * stored preference.
     */
    private String sid;
    private String topSession;
    private String ecode;
    private String userId;

    public UserInfoStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /**
     * Returns the cached sid, or decrypts the stored one and caches it. Any failure in decoding or
     * decryption is swallowed and yields null, as does a missing or empty stored value, for
     * example after clearAll.
     */
    public String getSid() {
        String result = null;
        if (!TextUtils.isEmpty(sid)) {
            result = sid;
        } else {
            try {
                // Only this getter reloads the preferences when the field is null.
                if (preferences == null) {
                    preferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                }
                String encodeStr = preferences.getString("sid", null);
                if (!TextUtils.isEmpty(encodeStr)) {
                    // 先进行base64解码
                    byte[] desKey = Base64.decodeBase64(encodeStr.getBytes("ISO-8859-1"));

                    // 再进行DES解码
                    byte[] resultBytes = DESede.decryptMode(
                            PhoneInfo.getImsi(context).getBytes(), desKey);
                    // ISO-8859-1 maps each byte to exactly one character, so the bytes survive the
                    // trip through a String unchanged.
                    sid = new String(resultBytes, "ISO-8859-1");
                    result = sid;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Null or empty input is ignored, so a stored sid cannot be cleared here; clearAll does that.
     * The cache is set before encryption, so if encryption or encoding throws, the field holds the
     * new value while the preference keeps the old one.
     */
    public void setSid(String sid) {
        if (!TextUtils.isEmpty(sid)) {
            this.sid = sid;
            try {
                // 利用IMSI将字符串进行base64和DES加密
                byte[] desKey = DESede.encryptMode(PhoneInfo.getImsi(context).getBytes(),
                        sid.getBytes("ISO-8859-1"));
                desKey = Base64.encodeBase64(desKey);
                // Base64 output is ASCII, so reading it as ISO-8859-1 gives text that getSid later
                // turns back into the same bytes.
                String desKeyBase64 = new String(desKey, "ISO-8859-1");

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("sid", desKeyBase64);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same read, decrypt and cache path as getSid for the topSession key; failures return null.
     */
    public String getTopsession() {
        String result = null;
        if (!TextUtils.isEmpty(topSession)) {
            result = topSession;
        } else {
            String encodeStr = preferences.getString("topSession", null);
            if (!TextUtils.isEmpty(encodeStr)) {
                try {
                    // 先进行base64解码
                    byte[] desKey = Base64.decodeBase64(encodeStr.getBytes("ISO-8859-1"));

                    // 再进行DES解码
                    byte[] resultBytes = DESede.decryptMode(
                            PhoneInfo.getImsi(context).getBytes(), desKey);
                    topSession = new String(resultBytes, "ISO-8859-1");
                    result = topSession;
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Same rules as setSid for the topSession key.
     */
    public void setTopsession(String topsession) {
        if (!TextUtils.isEmpty(topsession)) {
            this.topSession = topsession;
            try {
                // 利用IMSI将字符串进行base64和DES加密
                byte[] desKey = DESede.encryptMode(PhoneInfo.getImsi(context).getBytes(),
                        topsession.getBytes("ISO-8859-1"));
                desKey = Base64.encodeBase64(desKey);
                String desKeyBase64 = new String(desKey, "ISO-8859-1");

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("topSession", desKeyBase64);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A missing nick returns an empty string rather than null.
     */
    public String getNick() {
        String nick = preferences.getString("nick", null);
        if (nick == null) {
            return "";
        }
        return nick;
    }

    public void setNick(String nick) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("nick", nick);
        editor.commit();
    }

    /**
     * The token lives under the auto_login key without encryption; a missing value returns an
     * empty string.
     */
    public String getToken() {
        String token = preferences.getString("auto_login", null);
        if (token == null) {
            return "";
        }
        return token;
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("auto_login", token);
        editor.commit();
    }

    public String getUserId() {
        String result = null;
        if (!TextUtils.isEmpty(userId)) {
            result = userId;
        } else {
            String encodeStr = preferences.getString("userid", null);
            if (!TextUtils.isEmpty(encodeStr)) {
                try {
                    byte[] desKey = Base64.decodeBase64(encodeStr.getBytes("ISO-8859-1"));

                    // 再进行DES解码
                    byte[] resultBytes = DESede.decryptMode(
                            PhoneInfo.getImsi(context).getBytes(), desKey);
                    userId = new String(resultBytes, "ISO-8859-1");
                    result = userId;
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * Same rules as setSid for the userid key; the cache is still set before any call that can
     * throw.
     */
    public void setUserId(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            try {
                this.userId = userId;
                // 利用IMSI将字符串进行base64和DES加密
                byte[] desKey = DESede.encryptMode(PhoneInfo.getImsi(context).getBytes(),
                        userId.getBytes("ISO-8859-1"));
                desKey = Base64.encodeBase64(desKey);
                String desKeyBase64 = new String(desKey, "ISO-8859-1");

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("userid", desKeyBase64);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same rules as setSid for the ecode key.
     */
    public void setEcode(String ecode) {
        if (!TextUtils.isEmpty(ecode)) {
            this.ecode = ecode;
            try {
                // 利用IMSI将字符串进行base64和DES加密
                byte[] desKey = DESede.encryptMode(PhoneInfo.getImsi(context).getBytes(),
                        ecode.getBytes("ISO-8859-1"));
                desKey = Base64.encodeBase64(desKey);
                String desKeyBase64 = new String(desKey, "ISO-8859-1");

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("ecode", desKeyBase64);
                editor.commit();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same read path as getSid for the ecode key.
     */
    public String getEcode() {
        String result = null;
        if (!TextUtils.isEmpty(ecode)) {
            result = ecode;
        } else {
            String encodeStr = preferences.getString("ecode", null);
            if (!TextUtils.isEmpty(encodeStr)) {
                try {
                    byte[] desKey = Base64.decodeBase64(encodeStr.getBytes("ISO-8859-1"));

                    // 再进行DES解码
                    byte[] resultBytes = DESede.decryptMode(
                            PhoneInfo.getImsi(context).getBytes(), desKey);
                    ecode = new String(resultBytes, "ISO-8859-1");
                    result = ecode;
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * 清除所有数据
     */
    public void clearAll() {
        sid = null;
        topSession = null;
        ecode = null;
        userId = null;

        // Keys are overwritten with empty strings rather than removed. The encrypted getters treat
        // empty as absent and return null, while getNick and getToken return the empty string.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sid", "");
        editor.putString("ecode", "");
        editor.putString("topSession", "");
        editor.putString("nick", "");
        editor.putString("userid", "");
        editor.putString("auto_login", "");
        editor.commit();

        // 清空cookie
        clearCookies();
    }

    private void clearCookies() {

        // CookieSyncManager must be created before its getInstance can be used; the final sync
        // pushes the removal to persistent storage.
        CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager instance = CookieManager.getInstance();
        if (instance != null) {
            instance.removeAllCookie();
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * 同步H5页面的cookie到webview中
     */
    public void injectCookie(String[] cookies) {
        // 注入cookie
        if (cookies != null) {
            // A null array leaves cookies untouched. Each string is parsed with CookieUtil and set
            // under the domain CookieUtil derives from it, and one sync after the loop persists
            // the batch.
            CookieManager.getInstance();
            CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
            syncManager.startSync();
            for (String cookie : cookies) {

                Cookie2 parseCookie = CookieUtil.parseCookie(cookie);
                String domain = CookieUtil.getHttpDomin(parseCookie);
                CookieManager.getInstance().setCookie(domain, parseCookie.toString());
            }
            syncManager.sync();
        }
    }
}
