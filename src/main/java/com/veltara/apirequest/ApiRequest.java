/*
 * Collects query parameters in a map and either renders them onto a base URL with Android's Uri
 * builder or passes the same map to a signing helper.
 */
package com.veltara.apirequest;

import android.net.Uri;

import android.taobao.util.TaoApiSign;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

    public HashMap<String,String> params = new HashMap<String,String>();

    public ApiRequest() {
        // Every request starts with "v" set to "*"; calling addParams with "v" replaces it, since
        // the map keeps one value per key.
        params.put("v", "*");
    }
	
    public void addParams(String key, String value) {
        // Null keys or values are dropped silently rather than stored.
        if ((key == null) || (value == null)) {
            return;
        }
        params.put(key, value);
    }

    public String generalRequestUrl(String base) {
        String result = "";
        if (base != null && base.length() > 0) {
            Uri uri = Uri.parse(base);
            Uri.Builder uriBuilder = uri.buildUpon();
            String path = uri.getPath();
            if (path == null || path.length() == 0) {
                uriBuilder = uriBuilder.appendPath("");
            }
            // Parameter order in the URL follows HashMap iteration, so it is not insertion order.
            Object[] entry = params.entrySet().toArray();
            for (int i = 0; i < entry.length; i++) {
                uriBuilder = uriBuilder.appendQueryParameter(((Map.Entry<String, String>)entry[i]).getKey(),
                        ((Map.Entry<String, String>)entry[i]).getValue());
            }
            result = uriBuilder.toString();
        }
        return result;
    }

    public String getSign(String key) {
        return TaoApiSign.getSign(params);
    }
}
