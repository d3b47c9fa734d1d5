/*
 * Wraps an org.json object so callers see only JsonObject and JsonArray values and never have to
 * catch checked exceptions. Values read out pass through wrap, and values put in pass through
 * unwrap, so the underlying tree holds org.json types. Wrappers share the objects they wrap rather
 * than copying them, so editing a child taken from opt also changes the parent.
 */
package unnamed;

import com.alipay.android.app.json.JSONException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * 支付模块的JSON对象：基于org.json，错误以不检查的JSONException抛出
 */
public class JsonObject {

    private final JSONObject json;

    public JsonObject() {
        json = new JSONObject();
    }

    public JsonObject(String source) {
        try {
            json = new JSONObject(source);
        } catch (org.json.JSONException e) {
            // Rethrows a parse failure as the unchecked type, keeping only the message.
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * Keeps the given object itself, so changes made through either side are seen by both.
     */
    JsonObject(JSONObject json) {
        this.json = json;
    }

    /**
     * Converts org.json containers into wrappers; every other value passes through unchanged.
     */
    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value;
    }

    /**
     * Inverse of wrap, applied before storing so the org.json tree keeps only org.json types.
     */
    static Object unwrap(Object value) {
        if (value instanceof JsonObject) {
            return ((JsonObject) value).json;
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).array;
        }
        return value;
    }

    public boolean has(String name) {
        return json.has(name);
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    public Object opt(String name) {
        return wrap(json.opt(name));
    }

    public Object get(String name) {
        Object value = opt(name);
        if (value == null) {
            // Thrown only when the key is absent, since opt yields null in that case.
            throw new JSONException("No value for " + name);
        }
        return value;
    }

    public String getString(String name) {
        // Goes through get, so a missing key throws; a nested object or array comes back as its
        // JSON text.
        return String.valueOf(get(name));
    }

    public String optString(String name) {
        return json.optString(name);
    }

    public String optString(String name, String fallback) {
        return json.optString(name, fallback);
    }

    public boolean optBoolean(String name) {
        return json.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean fallback) {
        return json.optBoolean(name, fallback);
    }

    public int optInt(String name, int fallback) {
        return json.optInt(name, fallback);
    }

    public JsonObject optJSONObject(String name) {
        JSONObject value = json.optJSONObject(name);
        return value == null ? null : new JsonObject(value);
    }

    public JsonArray optJSONArray(String name) {
        JSONArray value = json.optJSONArray(name);
        return value == null ? null : new JsonArray(value);
    }

    public JsonObject getJSONObject(String name) {
        Object value = get(name);
        // A missing key already throws in get; this check covers a present value of another type,
        // such as a string.
        if (!(value instanceof JsonObject)) {
            throw new JSONException(name + " is not a JSONObject");
        }
        return (JsonObject) value;
    }

    public JsonArray getJSONArray(String name) {
        Object value = get(name);
        if (!(value instanceof JsonArray)) {
            throw new JSONException(name + " is not a JSONArray");
        }
        return (JsonArray) value;
    }

    public JsonObject put(String name, Object value) {
        try {
            // Unwrapping stores a nested wrapper as its org.json object.
            json.put(name, unwrap(value));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        // Returns this so that puts can be chained.
        return this;
    }

    public Object remove(String name) {
        // Returns the raw org.json value without passing it through wrap, unlike opt.
        return json.remove(name);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
