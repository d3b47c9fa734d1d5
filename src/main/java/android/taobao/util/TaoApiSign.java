/*
 * Builds the signing string in the fixed KEYS order and digests it with MD5 into lowercase hex
 * through HexUtil.
 */
package android.taobao.util;

import java.security.MessageDigest;
import java.util.Map;

/**
 * 用appSecret本地加签：appSecret、api、v、imei、imsi、data、t、ecode以&amp;连接后取md5
 */
public class TaoApiSign {
    private static final String[] KEYS = { "appSecret", "api", "v", "imei", "imsi", "data", "t", "ecode" };

    /**
     * 没有appSecret时返回null
     */
    public static String getSign(Map<String, String> params) {
        if (params == null || StringUtils.isEmpty(params.get("appSecret"))) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < KEYS.length; i++) {
            String value = params.get(KEYS[i]);
            if (i > 0) {
                sb.append('&');
            }
            // Missing values become empty fields, so the separators keep their positions. Only
            // appSecret "s" and api "a" give "s&a&&&&&&", with seven separators.
            sb.append(value == null ? "" : value);
        }
        try {
            return HexUtil.bytesToHexString(MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("utf-8")));
        } catch (Exception e) {
            // A digest failure is logged and reported as null, the same result as a missing
            // appSecret.
            TaoLog.Loge("TaoApiSign", "getSign:" + e);
            return null;
        }
    }
}
