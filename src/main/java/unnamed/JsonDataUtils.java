/*
 * Provides JSON helpers: merging two objects key by key, renaming a token in raw text, and packing
 * data encrypted twice into one length-prefixed string.
 */
package unnamed;

import com.alipay.android.app.encrypt.Rsa;
import com.alipay.android.app.encrypt.TriDes;
import com.alipay.android.app.json.JSONException;

import java.util.Iterator;
import java.util.Locale;

public class JsonDataUtils {
    /**
     * 两个数据合并
     */
    public static JsonObject merge(JsonObject data0, JsonObject data1) {
        JsonObject data = new JsonObject();
        try {
            JsonObject[] datas = {data0, data1};

            for (JsonObject d : datas) {
                if (d == null) {
                    continue;
                }
                Iterator<?> keys = d.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = d.get(key);
                    data.put(key, value);
                }
            }

        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return data;
    }

    public static String string2Json(String string) {
        // Every "value" substring is replaced, even inside longer words, so "values" becomes
        // "valuess".
        return string.replaceAll("value", "values");
    }

    public static String getEncryptedData(String data, String symmetricKey) {
        String rsa = Rsa.encrypt(data, AppEnvironment.getInstance().getConfig()
                .getRsaPublicKey());
        String des = TriDes.encrypt(data, symmetricKey);
        // Each ciphertext gets an eight-digit uppercase hex length prefix, so a 172-character RSA
        // part starts with "000000AC".
        return String.format(Locale.getDefault(), "%08X%s%08X%s", rsa.length(), rsa, des.length(), des);
    }

}
