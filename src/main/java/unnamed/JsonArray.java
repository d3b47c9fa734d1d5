/*
 * Wraps an org.json array so that elements come back as JsonObject wrappers and errors come back
 * as the unchecked JSONException.
 */
package unnamed;

import com.alipay.android.app.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付模块的JSON数组，见JsonObject
 */
public class JsonArray {

    /**
     * Package-visible so JsonObject.unwrap can hand the raw array back to org.json.
     */
    final JSONArray array;

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public JsonObject get(int index) {
        JSONObject value = array.optJSONObject(index);
        if (value == null) {
            // Thrown both for an index out of range and for an element that is not an object.
            throw new JSONException("JSONArray[" + index + "] is not a JSONObject");
        }
        return new JsonObject(value);
    }

    public JsonObject optJSONObject(int index) {
        JSONObject value = array.optJSONObject(index);
        // Lenient form: returns null instead of throwing.
        return value == null ? null : new JsonObject(value);
    }

    public String getString(int index) {
        Object value = array.opt(index);
        if (value == null) {
            throw new JSONException("JSONArray[" + index + "] not found");
        }
        // Any element type is turned into text, so the number 3 becomes "3".
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
