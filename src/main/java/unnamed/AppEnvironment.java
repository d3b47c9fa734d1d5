/*
 * Process-wide payment environment, reached through a lazily created singleton. It exposes the
 * host application as the Context, a Config view over that context and the global constants, and a
 * mutable current trade number. It also provides a 24-character key that is generated on first
 * request. The key is static, so it is shared across instances and lasts for the life of the
 * process.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alipay.android.app.pay.GlobalConstant;
import com.taobao.apad.core.APadApplication;

import java.security.SecureRandom;

/**
 * 支付环境：应用上下文、支付配置、当前交易号和本进程的3DES密钥
 */
public class AppEnvironment {

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static AppEnvironment instance;

    private static String triDesKey;

    private final Config config = new Config();

    /**
     * Read and written without locking, unlike the singleton and key accessors.
     */
    private String tradeNo;

    public static synchronized AppEnvironment getInstance() {
        if (instance == null) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    public Context getContext() {
        return APadApplication.me();
    }

    public Config getConfig() {
        return config;
    }

    /**
     * 没有进行中的交易时为 null
     */
    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /**
     * 24位随机密钥，进程内只生成一次
     */
    public static synchronized String getTriDesKey() {
        if (triDesKey == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder key = new StringBuilder(24);
            for (int i = 0; i < 24; i++) {
                // Each character is drawn uniformly from 62 letters and digits, giving 24 ASCII
                // bytes, the length of a three-key Triple DES key.
                key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            triDesKey = key.toString();
        }
        return triDesKey;
    }

    /**
     * An inner, non-static class, so getContext here is the enclosing instance's.
     */
    public class Config {

        public boolean isDebug() {
            return (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        public String getServerUrl() {
            return GlobalConstant.HTTP_URL;
        }

        /**
         * 支付服务端的公钥不随本应用发布，由宿主在 GlobalConstant 之外提供；未提供时为 null
         */
        public String getRsaPublicKey() {
            return null;
        }
    }
}
