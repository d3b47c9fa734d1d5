/*
 * Holds the numeric result code and the JSON payload that ApiClient reads from a server reply,
 * with -1 meaning the request failed.
 */
package unnamed;

import org.json.JSONObject;

public class ApiResponse2 {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private JSONObject data;

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
