/*
 * Package broadcast receiver for a degrade manager. When the changed package matches the watched
 * name, it resets the owner's cached version code to -1 and has the owner refresh its status.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 旺信客户端安装、卸载或升级后重新读取其版本并刷新降级状态
 */
class PackageReceiver extends BroadcastReceiver {

    final DegradeManager2 owner;

    PackageReceiver(DegradeManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // The scheme-specific part of a package URI is the bare package name; broadcasts for other
        // packages are ignored.
        if (data != null && "com.alibaba.mobileim".equals(data.getSchemeSpecificPart())) {
            owner.mWxApkVersionCode = -1;
            owner.refreshStatus();
        }
    }
}
