// Stand-in for the security library's request signing (outside code, not served): signs with an
// HMAC-MD5 over the given parameters, keyed by the caller's extra data (the app key).
package com.taobao.securityjni;

import android.content.ContextWrapper;

import com.taobao.securityjni.tools.DataContext;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecretUtil {

    public SecretUtil(ContextWrapper context) {
    }

    /** mtop签名：参数按名排序 */
    public String getSign(Map<String, String> params, DataContext ctx) {
        return params == null ? null : hmac(new TreeMap<String, String>(params), ctx);
    }

    /** top签名：调用方给出有序的参数 */
    public String getTopSign(TreeMap<String, String> params, DataContext ctx) {
        return params == null ? null : hmac(params, ctx);
    }

    /** 外部签名：保持调用方给出的顺序 */
    public String getExternalSign(Map<String, String> params, DataContext ctx) {
        return params == null ? null : hmac(params, ctx);
    }

    public String getLoginTopToken(String key, String password, DataContext ctx) {
        Map<String, String> params = new TreeMap<String, String>();
        params.put(key, password);
        return hmac(params, ctx);
    }

    private static String hmac(Map<String, String> params, DataContext ctx) {
        if (ctx == null || ctx.extData == null || ctx.extData.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(ctx.extData, "HmacMD5"));
            byte[] digest = mac.doFinal(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
