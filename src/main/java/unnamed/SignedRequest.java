/*
 * Carries a timestamp, signature, app key and content string, and turns them into the JSONObject
 * whose fields ApiClient posts as a form.
 */
package unnamed;

import org.json.JSONObject;

public class SignedRequest {

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private String sign;

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }


    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the object even after a caught exception, so a failure gives a partly filled object,
     * not null; put with a null value removes the key, so null sign, appkey or content are left
     * out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("", timestamp);
            json.put("sign", sign);
            json.put("appkey", appKey);
            json.put("content", content);
        } catch (org.json.JSONException e) {
            AntiTrojanLog.logException(e);
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
        }
        return json;
    }
}
