// Plain stand-in for the WeChat sharing SDK (outside code, not served): it answers as a device
// without the WeChat app, so no share entry is offered and nothing is sent.
package unnamed;

import android.app.Activity;

public class WeixinApi {

    public WeixinApi(Activity activity, String appId) {
    }

    public boolean isWXAppSupportSession() {
        return false;
    }

    public boolean isWXAppSupportTimeline() {
        return false;
    }

    public boolean shareHypeLink(String title, String text, String picPath, String link, int thumbSize,
            boolean timeline) {
        return false;
    }

    public boolean shareText(String title, String text, boolean timeline) {
        return false;
    }
}
