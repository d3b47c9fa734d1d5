/*
 * Describes one server request read from a JSON action block: its name, host, parameters,
 * encoding, flags, an error code, and the name, namespace and version of a follow-up API. The JSON
 * overload reads each key with a default and passes the values to the long overload, which builds
 * the instance or returns null when no name is given. The other overloads first pick a nested
 * object or rebuild JSON from an event, then take the same path.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;

public class ApiRequest2 {

    private String  name;
    private String  host;
    private String  params;
    private String  contentType;
    private String  requestParam;
    private boolean validate;
    private boolean encrypt          = true;
    private boolean needFormSubmit   = true;
    private String  nextNameSpace;
    private String  nextApiVersion;
    private String  nextApiName;
    private JsonObject sourceJson;
    /**
     * True when the raw host was non-empty before trimming, so a host of only spaces counts as
     * changed, is stored as empty, and getHost then returns the server URL.
     */
    private boolean changedHost;
    
    private String netErrorCode;

    public ApiRequest2(String name) {
        this.name = name;
    }

    public boolean getChangedHost() {
        return changedHost;
    }

    public JsonObject getSourceJson() {
        return sourceJson;
    }

    public String getNextApiName() {
        return nextApiName;
    }

    public String getNextNameSpace() {
        return nextNameSpace;
    }

    public String getNextVersion() {
        return nextApiVersion;
    }

    /**
     * A null json is accepted: every key takes its default, name stays null, and the result is
     * null.
     */
    public static ApiRequest2 parse(JsonObject json) {
        String name = null;
        String host = null;
        String params = null;
        String contentType = null;
        String requestParam = null;
        boolean validate = true;
        boolean encrypt = true;
        boolean needFormSubmit = true;
        String nextApiNameSpace = "";
        String nextApiVersion = "";
        String nextApiName = "";
        boolean changedHost = false;
        String netErrorCode = "";
        try {
            name = json != null && json.has("name") ? json.optString("name") : null;
            host = json != null && json.has("host") ? json.optString("host") : null;
            changedHost = !TextUtils.isEmpty(host);
            params = json != null && json.has("params") ? json.optString("params") : null;

            contentType = json != null && json.has("enctype") ? json.optString("enctype") : null;

            requestParam = json != null && json.has("request_param") ? json.optString("request_param") : null;

            // validate defaults to true when the key is absent.
            validate = json != null && json.has("validate") ? json.optBoolean("validate", true) : true;

            // The https key is inverted: {"https": true} gives encrypt false, {"https": false}
            // gives true, and a missing key gives true.
            encrypt = json != null && json.has("https") ? !json.optBoolean("https") : true;

            needFormSubmit = json != null && json.has("formSubmit") ? json.optBoolean("formSubmit") : true;

            nextApiNameSpace = json != null && json.has("namespace") ? json.optString("namespace") : "";

            nextApiVersion = json != null && json.has("apiVersion") ? json.optString("apiVersion") : "";

            nextApiName = json != null && json.has("apiName") ? json.optString("apiName") : "";

            netErrorCode = json != null && json.has("neec") ? json.optString("neec") : "";
        } catch (Throwable e) {
            LogUtils.printExceptionStackTrace(e);
        }

        // The given json is kept as sourceJson, so callers can still read keys that are not copied
        // into fields.
        return parse(name, host, params, contentType, requestParam, validate, encrypt, needFormSubmit,
                nextApiNameSpace, nextApiVersion, nextApiName, json, changedHost, netErrorCode);
    }

    /**
     * Parses the object stored under the key flag, as input components do for their onload block.
     */
    public static ApiRequest2 parse(JsonObject json, String flag) {
        JsonObject secJson = json.optJSONObject(flag);
        return parse(secJson);
    }

    public static ApiRequest2 parse(String name, String host, String params, String contentType, String requestParam,
            boolean validate, boolean encrypt, boolean formSubmit, String nextApiNameSpace, String nextApiVersion,
            String nextApiName, JsonObject sourceJson, boolean changedHost, String netErrorCode) {
        // An empty or null name yields null, so every caller must handle a null result.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        ApiRequest2 request = new ApiRequest2(name);
        request.name = name;
        // An empty host is stored as null and any other host is trimmed.
        request.host = TextUtils.isEmpty(host) ? null : host.trim();
        request.params = params;
        request.contentType = contentType;
        request.requestParam = requestParam;
        request.validate = validate;
        request.encrypt = encrypt;
        request.needFormSubmit = formSubmit;
        request.nextNameSpace = nextApiNameSpace;
        request.nextApiVersion = nextApiVersion;
        request.nextApiName = nextApiName;
        request.sourceJson = sourceJson;
        request.changedHost = changedHost;
        request.netErrorCode = netErrorCode;
        return request;
    }

    /**
     * The name is replaced only when the merged JSON already has a name key. Without that key,
     * parse finds no name and returns null.
     */
    public static ApiRequest2 parse(String name, EventType2 eventType) {
        JsonObject srcJson = eventType.getSourceJson();
        JsonObject newJson = JsonDataUtils.merge(new JsonObject(), srcJson);
        if (newJson.has("name")) {
            try {
                newJson.put("name", name);
            } catch (JSONException e) {
                LogUtils.printExceptionStackTrace(e);
            }
        }
        return parse(newJson);
    }

    public String getName() {
        return name;
    }

    /**
     * The first call with no host stores the configured server URL in the field, so later calls
     * return that cached value.
     */
    public String getHost() {
        if (TextUtils.isEmpty(host)) {
            host = AppEnvironment.getInstance().getConfig().getServerUrl();
        }
        return host;
    }

    public String getParams() {
        return params;
    }

    /**
     * Returns null when params does not parse as a JSON object, and the error is not logged.
     */
    public JsonObject getJsonParams() {
        JsonObject ret = null;
        try {
            ret = new JsonObject(params);
        } catch (Throwable e) {
        }
        return ret;
    }

    public String getContentType() {
        return contentType;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public boolean isValidate() {
        return validate;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean needFormSubmit() {
        return needFormSubmit;
    }

    public String getNetErrorCode() {
        return netErrorCode;
    }
}
