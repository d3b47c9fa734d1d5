/*
 * Share executor whose doShare only runs the base class's prepareShare and reports its result;
 * isDirectly returns false.
 */
package unnamed;

import android.app.Activity;

/**
 * 分享到微信好友
 *
 */
public class WeixinExecutor extends WeixinShareExecutor {

    public WeixinExecutor(Activity activity, ShareType spt, WeixinApi weixinApi) {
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
