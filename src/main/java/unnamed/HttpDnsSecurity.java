/*
 * Signs request strings and encrypts or decrypts data through SecurityGuardManager components,
 * using the fixed key label HTTPDNS. Every operation obtains the manager from the static context
 * set by setBlackContext, so that call has to come first. Missing components, null inputs and null
 * library results make the string methods return empty strings.
 */
package unnamed;

import android.content.Context;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class HttpDnsSecurity {

    final int version;
    final String appKey;
    /**
     * Static and set at most once, by setBlackContext.
     */
    private static Context appContext = null;
    private final ReadWriteLock lock;

    /**
     * 持有此类的单例
     */
    static class InstanceHolder {
        static HttpDnsSecurity instance = new HttpDnsSecurity();
    }

    public static HttpDnsSecurity getInstance() {
        return InstanceHolder.instance;
    }

    private HttpDnsSecurity() {
        version = 1;
        appKey = "HTTPDNS";
        lock = new ReentrantReadWriteLock();
    }

    /**
     * Only the first non-null context is kept; later calls are ignored, while a null argument
     * leaves the field open for a later call.
     */
    public void setBlackContext(Context context) {
        lock.writeLock().lock();
        if (appContext == null) {
            appContext = context;
        }
        lock.writeLock().unlock();
    }

    /**
     * Signs checkStr with request type 0 and keeps the first 32 characters of the signature. For
     * example, a 40-character signature yields its first 32 characters, while a 20-character one
     * yields "". A missing manager, component, input or signature also yields "".
     */
    public String getCheckSum(String checkStr) {
        String ssStr = "";
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(appContext);
        if (securityGuardManager != null && checkStr != null) {
            ISecureSignatureComponent originalSignatureComponent = securityGuardManager.getSecureSignatureComp();
            if (originalSignatureComponent != null) {
                SecurityGuardParamContext context = new SecurityGuardParamContext();
                context.appKey = "HTTPDNS";
                context.paramMap.put("INPUT", checkStr);
                context.requestType = 0;
                String temp = originalSignatureComponent.signRequest(context);
                if (temp == null) {
                    HttpDnsLogger.Loge("httpdns", "#####################ssStr=null");

                } else {
                    HttpDnsLogger.Logd("httpdns", "#######################black mc=" + temp);
                    if (temp.length() >= 32) {
                       ssStr = temp.substring(0, 32);
                    } else {
                       ssStr = "";
                    }

                }
            }

        } else if (securityGuardManager == null) {
            HttpDnsLogger.Loge("httpdns", "#######################sgMgr:null");
        } else {
            HttpDnsLogger.Loge("httpdns", "#######################data:null");
        }
        return ssStr;

    }

    /**
     * Empty input or a missing component returns "" without calling the library; decryptString
     * passes the same mode and key label for the reverse step.
     */
    public String encryptString(String input) {
        String result = "";
        IStaticDataEncryptComponent compt = getIStaticDataEncryptComponent();
        if (compt != null && (!StringUtils2.checkNullOrEmpty(input))) {
            result = compt.staticSafeEncrypt(1, "HTTPDNS",
                    input);
            if (result == null) {
                result = "";
            }
            HttpDnsLogger.Logd("HTTPDNS", "[encryptString] RESULT : origin length  " + input.length() + " encrpt len " + result.length());
        }
        return result;
    }

    /**
     * Mirrors encryptString: empty input, a missing component or a null result all give "".
     */
    public String decryptString(String encrypted) {
        HttpDnsLogger.Logd("httpdns", "decrypt inil begin");
        String decrypted = "";
        IStaticDataEncryptComponent compt = getIStaticDataEncryptComponent();
        if (compt != null && (!StringUtils2.checkNullOrEmpty(encrypted))) {
            HttpDnsLogger.Logd("httpdns", "decrypt begin");
            decrypted = compt.staticSafeDecrypt(1, "HTTPDNS",
                    encrypted);
            if (decrypted == null) {
                decrypted = "";
            }
            HttpDnsLogger.Logd("httpdns", "decrypt end");
        }
        return decrypted;
    }

    /**
     * Returns null when the manager cannot be obtained; encryptString and decryptString then
     * return "".
     */
    public IStaticDataEncryptComponent getIStaticDataEncryptComponent() {
        IStaticDataEncryptComponent compt = null;
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(appContext);
        if (securityGuardManager == null) {
            HttpDnsLogger.Loge("HTTPDNS", "[encryptString] sgMgr null");
        } else {
            compt = securityGuardManager.getStaticDataEncryptComp();
        }
        return compt;
    }
}
