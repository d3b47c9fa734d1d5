/*
 * Parses a server reply into a success flag and its data object.
 */
package android.taobao.windvane.connect.api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端接口返回：ret的第一项以SUCCESS开头时成功
 */
public class ApiResponse {
    public boolean success;
    public JSONObject data;

    /**
     * 解析失败时success为false
     */
    public ApiResponse parseJsonResult(String json) {
        // Reset first, so a reused instance that fails to parse reports false.
        success = false;
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray ret = obj.optJSONArray("ret");
            // e.g. {"ret":["SUCCESS::ok"]} gives true; an empty or missing ret gives false.
            success = ret != null && ret.length() > 0 && ret.getString(0).startsWith("SUCCESS");
            data = obj.optJSONObject("data");
        } catch (Exception e) {
            data = null;
        }
        return this;
    }
}
