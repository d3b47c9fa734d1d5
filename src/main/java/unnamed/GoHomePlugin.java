/*
 * WindVane JS bridge plugin that answers a single action name.
 */
package unnamed;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.taobao.apad.home.ui.HomeFragment;

/**
 * H5调用goHome时，回到首页
 *
 */
public class GoHomePlugin extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params,WVCallBackContext callback) {
        // The action name is compared ignoring case; any other action returns false.
        if("goHome".equalsIgnoreCase(action)) {
            return goHome();
        }

        return false;
    }

    private boolean goHome() {
        // Opens HomeFragment with no arguments and always reports the call as handled.
        PageNavigator.getInstance().forwardPage(HomeFragment.class, null);
        return true;
    }
}
