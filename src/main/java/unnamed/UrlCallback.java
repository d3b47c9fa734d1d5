/*
 * Extracts data.url from a one-string JSON reply and passes it to the wrapped callback; progress
 * updates are ignored.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlCallback implements ResultCallback2 {

    private ResultCallback2 callback;

    public UrlCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(int progress) {

    }

    private void deliverResult(String url) {
        if (callback != null) {
            callback.onSuccess(url);
        }
    }

    @Override
    public void onSuccess(Object... objects) {

        // Any argument count other than one gives error 11; malformed JSON, a missing data object
        // or url key, or an empty url gives error 254, and only the empty case carries the message
        // url empty.
        if (objects != null && objects.length == 1) {
            try {
                // A non-String argument is not caught here, because the cast throws
                // ClassCastException out of onSuccess.
                JSONObject jsonObject = new JSONObject((String) objects[0]);
                JSONObject data = jsonObject.getJSONObject("data");
                String url = data.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    deliverResult(url);
                } else {
                    onError(254, "url empty");
                }
                return;
            } catch (JSONException e) {
                onError(254, "");
            }
        } else {
            onError(11, "");
        }


    }

    @Override
    public void onError(int errorCode, String errInfo) {
        if (callback != null) {
            callback.onError(errorCode, errInfo);
        }

    }

}
