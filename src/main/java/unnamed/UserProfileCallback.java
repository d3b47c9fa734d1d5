/*
 * Wraps an outer ResultCallback2. A successful response, expected as a single JSON string, has its
 * "data" object parsed into a ContactInfoImpl that is passed on, while errors and progress are
 * forwarded unchanged. Without an outer callback every result is dropped.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析用户资料（getUser.json）为联系人信息，交给外层回调
 */
public class UserProfileCallback extends ContactJsonParser implements ResultCallback2 {

    private static final String TAG = UserProfileCallback.class.getSimpleName();
    private ResultCallback2 callback;

    public UserProfileCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        // Any other shape of result, whether no values, several values or a non-string, is
        // reported as error 11 with an empty description, the same as malformed JSON below.
        if (values == null || values.length != 1 || !(values[0] instanceof String)) {
            onError(11, "");
            return;
        }
        try {
            JSONObject data = new JSONObject((String) values[0]).getJSONObject("data");
            ContactInfoImpl contact = new ContactInfoImpl();
            parseContactFields(contact, data);
            if (callback != null) {
                callback.onSuccess(contact);
            }
        } catch (JSONException e) {
            Logger3.w(TAG, e);
            onError(11, "");
        }
    }

    @Override
    public void onError(int errCode, String description) {
        if (callback != null) {
            callback.onError(errCode, description);
        }
    }

    @Override
    public void onProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
    }
}
