/*
 * Singleton that answers every fingerprint check at once with result 103, sent as a broadcast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * 指纹支付的校验，结果以广播fingerprint_authenticate_result交给指纹元素。
 * 本设备没有指纹硬件，结果总是103（未开通指纹支付）
 */
public class FingerprintManager {
    private static final FingerprintManager instance = new FingerprintManager();

    public static FingerprintManager getInstance() {
        return instance;
    }

    public void getFingerprint(Object sender, Activity activity, String fingerValue) {
        Intent intent = new Intent("fingerprint_authenticate_result");
        // setPackage limits delivery to receivers in the app's own package.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("result", 103);
        activity.sendBroadcast(intent);
    }
}
