// Plain stand-in for the messaging app's sharing SDK (outside code, not served): it answers as a
// device without that app installed.
package unnamed;

import android.app.Activity;

public class WangxinApi {

    public WangxinApi(Activity activity, String appId) {
    }

    public boolean isWWAppAvaliable() {
        return false;
    }
}
