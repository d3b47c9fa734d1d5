/*
 * Share executor that behaves like WeixinExecutor: doShare returns the base prepareShare result
 * and isDirectly is false, so only the class type tells them apart.
 */
package unnamed;

import android.app.Activity;

/**
 * 分享到微信朋友圈
 *
 */
public class WeixinPengyouquanExecutor extends WeixinShareExecutor {

    public WeixinPengyouquanExecutor(Activity activity, ShareType spt, WeixinApi weixinApi) {
        super(activity, spt, weixinApi);
    }

    @Override
    protected boolean doShare() {
        return prepareShare();
    }

    @Override
    public boolean isDirectly() {
        return false;
    }
}
