/*
 * doShare returns true only when a WangxinApi was given and it reports its app as available;
 * isDirectly always returns false.
 */
package unnamed;

import android.app.Activity;

/**
 * 分享到旺信
 *
 */
public class WangxinExecutor extends ShareExecutor {
    private WangxinApi wangxinApi;

    public WangxinExecutor(Activity activity, ShareType spt, WangxinApi wangxinApi) {
        super(activity, spt);
        this.wangxinApi = wangxinApi;
    }

    @Override
    protected boolean doShare() {
        return wangxinApi != null && wangxinApi.isWWAppAvaliable();
    }

    @Override
    public boolean isDirectly() {
        return false;
    }
}
