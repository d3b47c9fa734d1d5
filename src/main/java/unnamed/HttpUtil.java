/*
 * Sends a JSONObject as a URL-encoded form POST with the Apache HTTP client, then reads or
 * classifies the reply. postForm sends each top-level key as one form field and returns the raw
 * response; after logging any failure it returns null. readBody joins the body's lines into one
 * string, and toResult maps the status code to an HttpResult.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class HttpUtil {

    public static String readBody(HttpResponse resp) {
        HttpEntity entity;
        String theString = "";
        try {
            entity = resp.getEntity();
            // Uses the platform default charset; readLine drops line breaks, so a body of "a\nb"
            // comes back as "ab", and a failure returns whatever text was read so far.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(entity.getContent()));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                theString += line;
            }
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
        }
        return theString;
    }

    public static HttpResponse postForm(String url, JSONObject payload) {
        HttpClient httpClient;
        HttpResponse resp = null;
        AntiTrojanLog.logDebug("url:", String.valueOf(url));
        AntiTrojanLog.logDebug("postData", payload.toString());
        try {
            List list = new ArrayList();
            Iterator it = payload.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Each top-level key becomes one form field, in the order the key iterator gives
                // them.
                list.add(new BasicNameValuePair(key, payload.getString(key)));
            }
            // Builds a new client on every call, with 6000 ms connect and socket read timeouts.
            httpClient = new DefaultHttpClient();
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 6000);

            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
            resp = httpClient.execute(httpPost);
        } catch (Exception e) {
            AntiTrojanLog.logException(e);
        }
        return resp;
    }

    /**
     * resp must not be null, which postForm returns on failure, because the status line is read
     * from it directly.
     */
    public static int getStatusCode(HttpResponse resp) {
        return resp.getStatusLine().getStatusCode();
    }

    public static HttpResult toResult(HttpResponse resp) {
        HttpResult result = new HttpResult();
        int code = getStatusCode(resp);
        result.setCode(code);
        // Only 200 counts as success, so other 2xx codes such as 204 get "fail".
        switch (code) {
            case 200:
                result.setMessage("success");
                break;
            default:
                result.setMessage("fail");
                break;
        }
        return result;
    }
}
