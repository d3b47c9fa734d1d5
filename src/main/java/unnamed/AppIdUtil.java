/*
 * Stores the appId in private preferences keyed by the order info string, overwriting any earlier
 * value; apply writes asynchronously.
 */
package unnamed;

import android.content.Context;

/**
 * 记下订单要启动的钱包应用appId
 */
public class AppIdUtil {

    public static void saveAppId(String orderInfo, String appId) {
        GlobalContext.getContext().getSharedPreferences("mini_app_id", Context.MODE_PRIVATE).edit()
                .putString(orderInfo, appId).apply();
    }
}
