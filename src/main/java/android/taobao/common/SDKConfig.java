/*
 * A process-wide singleton holding the SDK's context, base URL, app key, secret, ttid and ecode
 * provider. Each setter returns the same instance so calls can be chained, as TaoSDK.init does.
 * The context and base URL setters are package-private, so code outside this package cannot set
 * them directly.
 */
package android.taobao.common;

import android.content.Context;
import android.taobao.apirequest.IEcodeProvider;

/**
 * SDK的全局配置
 */
public class SDKConfig {

    private static final SDKConfig instance = new SDKConfig();

    /**
     * ApiConnector falls back to this context for its connectivity check when the manager has
     * none.
     */
    private Context globalContext;
    private String globalBaseUrl;
    private String globalAppkey;
    private String globalAppSecret;
    private String globalTTID;
    private IEcodeProvider globalIEcodeProvider;

    public static SDKConfig getInstance() {
        return instance;
    }

    public Context getGlobalContext() {
        return globalContext;
    }

    SDKConfig setGlobalContext(Context context) {
        globalContext = context;
        return this;
    }

    public String getGlobalBaseUrl() {
        return globalBaseUrl;
    }

    SDKConfig setGlobalBaseUrl(String baseUrl) {
        globalBaseUrl = baseUrl;
        return this;
    }

    public String getGlobalAppkey() {
        return globalAppkey;
    }

    public SDKConfig setGlobalAppkey(String appkey) {
        globalAppkey = appkey;
        return this;
    }

    public String getGlobalAppSecret() {
        return globalAppSecret;
    }

    public SDKConfig setGlobalAppSecret(String appSecret) {
        globalAppSecret = appSecret;
        return this;
    }

    public String getGlobalTTID() {
        return globalTTID;
    }

    public SDKConfig setGlobalTTID(String ttid) {
        globalTTID = ttid;
        return this;
    }

    public IEcodeProvider getGlobalIEcodeProvider() {
        return globalIEcodeProvider;
    }

    public SDKConfig setGlobalIEcodeProvider(IEcodeProvider provider) {
        globalIEcodeProvider = provider;
        return this;
    }
}
