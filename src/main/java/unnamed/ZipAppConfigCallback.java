/*
 * Receives a zip-app configuration through a ValueCallback and starts updating the apps it lists.
 * The update uses the package manager given at construction.
 */
package unnamed;

import android.taobao.windvane.packageapp.WVPackageAppManager;
import android.taobao.windvane.packageapp.monitor.GlobalInfoMonitor;
import android.taobao.windvane.packageapp.zipapp.ZipAppUpdateManager;
import android.taobao.windvane.packageapp.zipapp.data.ZipAppsConfig;
import android.webkit.ValueCallback;

public class ZipAppConfigCallback implements ValueCallback<ZipAppsConfig> {

    final WVPackageAppManager packageManager;

    public ZipAppConfigCallback(WVPackageAppManager packageManager) {
        this.packageManager = packageManager;
    }

    @Override
    public void onReceiveValue(ZipAppsConfig config) {
        // GlobalInfoMonitor.download runs before the update starts. It therefore runs once for
        // each received config, even if the update later throws.
        GlobalInfoMonitor.download();
        ZipAppUpdateManager.startUpdateApps(config, packageManager);
    }
}
