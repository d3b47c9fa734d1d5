/*
 * Posts a SignedRequest's JSON fields as a form through HttpUtil and turns the reply into an
 * ApiResponse2. Only a 200 reply is parsed: its JSON "code" becomes the response code and the
 * other fields become the data. A null response, any other status, or any exception, including a
 * malformed body, gives code -1 and no data.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class ApiClient {

    private ApiResponse2 doRequest(String url, JSONObject obj) {
        ApiResponse2 apiResponse2 = new ApiResponse2();
        try {
            HttpResponse resp = HttpUtil.postForm(url, obj);
            if (resp != null) {
                int code = resp.getStatusLine().getStatusCode();
                AntiTrojanLog.logDebug("kgb status code", "" + code);
                if (code == 200) {
                    String body = HttpUtil.readBody(resp);
                    JSONObject json = new JSONObject(body);
                    apiResponse2.setCode(json.getInt("code"));
                    // The code is taken out so getData holds only the payload fields, not the
                    // status it was read from.
                    json.remove("code");
                    apiResponse2.setData(json);
                } else {
                    apiResponse2.setCode(-1);
                }
            } else {
                apiResponse2.setCode(-1);
                AntiTrojanLog.logDebug("kgb response", "null");
            }
        } catch (org.json.JSONException e) {
            AntiTrojanLog.logException(e);
            apiResponse2.setCode(-1);
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
            apiResponse2.setCode(-1);
        }
        return apiResponse2;
    }

    public ApiResponse2 request(String url, SignedRequest request) {
        return doRequest(url, request.toJson());
    }
}
