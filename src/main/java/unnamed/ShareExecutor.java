/*
 * Base for all share executors, holding the activity, the target platform and the share data.
 * share() runs doShare, logging any exception and returning false. setData must be called before
 * share, because subclasses read data directly.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public abstract class ShareExecutor {
    protected ShareData data;
    protected ShareType sharePlatform;
    protected Activity activity;

    public ShareExecutor(Activity activity, ShareType sharePlatform) {
        super();
        this.activity = activity;
        this.sharePlatform = sharePlatform;

    }

    public ShareType getSharePlatform() {
        return sharePlatform;
    }

    public void setData(ShareData data) {
        this.data = data;
    }

    public boolean share() {

        beforeShare();
        try {
            boolean result = doShare();
            return result;
        } catch (Exception e) {
            Log.e("Executor", "doShare fail", e);
        }
        return false;
    }

    // 默认无需准备
    private void beforeShare() {

    }

    /**
     * Subclasses return whether the share was launched; any exception they throw is absorbed by
     * share().
     */
    protected abstract boolean doShare();

    /***
     * 是否无需选择
     */
    public abstract boolean isDirectly();
}
