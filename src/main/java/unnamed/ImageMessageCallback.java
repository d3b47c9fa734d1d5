/*
 * Turns an image-upload response string into a MessageItem. It reads data.type, data.url and the
 * optional data.thumbnail from the JSON, stores url as the content and thumbnail as the preview
 * URL, and passes the item to the wrapped callback. A missing value, or any JSON failure on the
 * required fields, is reported as error 254; progress and errors are forwarded unchanged.
 */
package unnamed;

import com.alibaba.mobileim.channel.message.MessageItem;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessageCallback implements ResultCallback2 {
    private static final String TAG = ImageMessageCallback.class.getSimpleName();
    private ResultCallback2 callback;

    public ImageMessageCallback(ResultCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object... values) {
        // Exactly one non-null value is required; otherwise error 254 reaches the wrapped callback
        // through onError.
        if (values == null || values.length != 1 || values[0] == null) {
            onError(254, "");
            return;
        }

        String result = (String) values[0];
        Logger3.d(TAG, result);
        try {
            JSONObject object = new JSONObject(result);
            JSONObject data = object.getJSONObject("data");
            int type = data.getInt("type");

            // 字段必须存在
            String url = data.getString("url");

            // 缩略图允许不存在
            String thumbnail = "";
            // Example: {"data":{"type":1,"url":"u"}} has no thumbnail, so the preview stays an
            // empty string and the exception is logged because type is 1.
            try {
                thumbnail = data.getString("thumbnail");
            } catch (JSONException e) {
                // 缩略图不存在且 type 为 1 时打印异常
                if (type == 1) {
                    Logger3.w(TAG, e);
                }
            }

            MessageItem item = new MessageItem();
            item.setContent(url);
            item.setImagePreviewUrl(thumbnail);
            callback.onSuccess(item);
        } catch (JSONException e) {
            Logger3.w(TAG, e);
            e.printStackTrace();
            // Reached for a body that is not a JSON object, a missing data object, or a missing
            // type or url.
            callback.onError(254, "");
        }
    }

    @Override
    public void onProgress(int progress) {
        callback.onProgress(progress);
    }

    @Override
    public void onError(int code, String info) {
        callback.onError(code, info);
    }
}
