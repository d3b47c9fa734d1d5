// Plain stand-in for the Laiwang sharing SDK (outside code, not served): it answers as a device
// without the Laiwang app, so no share entry is offered and nothing is sent.
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

public class LaiwangApi {

    public LaiwangApi(Activity activity, String appKey, String appSecret) {
    }

    public boolean isLWAppSupportSession() {
        return false;
    }

    public void shareComponent(int componentId, String title, String text, String picUrl, Bitmap pic,
            String picPath, String thumbPicUrl, String link, String from, String sendMode) {
        throw new IllegalStateException("Laiwang is not installed");
    }
}
