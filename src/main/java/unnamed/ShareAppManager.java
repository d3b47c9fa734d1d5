/*
 * Builds the ordered list of share targets. The constructor creates each client API only when its
 * credentials are present and wraps the excluded platforms in a PlatformFilter. getShareAppList
 * combines installed apps that accept image SEND intents with the API-backed platforms and places
 * them in fixed array slots, so the final order is stable. It then appends SMS, copy and the
 * Laiwang activity entry at the end, and every entry gets a fresh executor from ExecutorFactory.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShareAppManager {
    private Activity     activity;
    private PlatformFilter platformFilter;
    private WangxinApi   wangxinApi;
    private WeixinApi    weixinApi;
    private LaiwangApi  laiwangApi;

    public ShareAppManager(Activity activity, String weixinAppid, String wangxinAppID, String laiWangAppKey, String laiWangAppSecret, Set<ShareType> platforms) {
        super();
        this.activity = activity;
        // A null app id leaves this API null, which later hides the matching platforms from the
        // list.
        if (weixinAppid != null) {
            weixinApi = new WeixinApi(activity, weixinAppid);
        }
        if (wangxinAppID != null) {
            wangxinApi = new WangxinApi(activity, wangxinAppID);
        }
        // Laiwang needs both key and secret; TextUtils.isEmpty also rejects empty strings, unlike
        // the null checks above.
        if (!TextUtils.isEmpty(laiWangAppKey) && !TextUtils.isEmpty(laiWangAppSecret)) {
            laiwangApi = new LaiwangApi(activity, laiWangAppKey, laiWangAppSecret);
        }
        platformFilter = new PlatformFilter(activity, platforms);
    }

    @SuppressWarnings("deprecation")
	public ArrayList<ShareApp> getShareAppList() {
        // Queries activities that handle a SEND of images; only those whose package names are
        // recognised become entries.
        Intent intent = new Intent("android.intent.action.SEND", (Uri) null);
        intent.setType("image/*");

        List resolveInfos = null;
        resolveInfos = new ArrayList();
        resolveInfos = activity.getPackageManager().queryIntentActivities(intent, 0);

        ShareApp[] thirdPartyApps = null;// 普通App
        ShareApp[] orderedApps = null;// 特色App
        // Indexed like resolveInfos; unrecognised activities leave null holes, which are skipped
        // below.
        thirdPartyApps = new ShareApp[resolveInfos.size()];

        for (int index = 0; index < resolveInfos.size(); ++index) {
            ShareApp thirdPartyApp = createThirdPartyShareApp(((ResolveInfo) resolveInfos.get(index)).activityInfo.packageName, ((ResolveInfo) resolveInfos.get(index)).activityInfo.name);
            if (thirdPartyApp != null) {
                thirdPartyApps[index] = thirdPartyApp;
            }
        }

        // ShareType has at least the eleven constants used in this class, so slots 0 to 8 always
        // exist. The slot index fixes the display order: 0 Sina Weibo, 1 Laiwang chat, 2 Laiwang
        // share, 3 Weixin, 4 Weixin timeline, 5 Wangxin, 6 Tencent Weibo, 7 QZone, 8 SMS.
        orderedApps = new ShareApp[ShareType.values().length];
        ShareApp app;

        // Each API-backed entry needs its API, a pass from the filter and a client that supports
        // the feature. For Laiwang the filter runs before the client query; for Weixin the client
        // is queried first.
        if (laiwangApi != null
        		&& platformFilter.support(ShareType.LaiwangChat)
        		&& laiwangApi.isLWAppSupportSession()) {
            app = new ShareApp();
            app.setSpt(ShareType.LaiwangChat);
            app.setName("来往");
            app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.LaiwangChat, null, null, laiwangApi));
            orderedApps[1] = app;
        }
        
        if (laiwangApi != null
        		&& platformFilter.support(ShareType.LaiwangShare)
        		&& laiwangApi.isLWAppSupportSession()) {
            app = new ShareApp();
            app.setSpt(ShareType.LaiwangShare);
            app.setName("来往动态");
            app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.LaiwangShare, null, null, laiwangApi));
            orderedApps[2] = app;
            
        }

        if (weixinApi != null && weixinApi.isWXAppSupportSession()
                && platformFilter.support(ShareType.Weixin)) {
            app = new ShareApp();
            app.setSpt(ShareType.Weixin);
            app.setName("微信");
            app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.Weixin, weixinApi, null, null));
            orderedApps[3] = app;
        }

        if (weixinApi != null && weixinApi.isWXAppSupportTimeline()
                && platformFilter.support(ShareType.WeixinPengyouquan)) {
            app = new ShareApp();
            app.setSpt(ShareType.WeixinPengyouquan);
            app.setName("朋友圈");
            app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.WeixinPengyouquan,
                    weixinApi, null, null));
            orderedApps[4] = app;
        }

        if (wangxinApi != null
                && wangxinApi.isWWAppAvaliable()
                && platformFilter.support(ShareType.Wangxin)) {
            app = new ShareApp();
            app.setSpt(ShareType.Wangxin);
            app.setName("旺信");
            app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.Wangxin, null, wangxinApi, null));
            orderedApps[5] = app;
        }
        ArrayList<ShareApp> apps;
        int i;
        apps = new ArrayList<ShareApp>();
        // If several resolved activities map to the same type, each later one overwrites the slot,
        // so only the last one found for that type is shown.
        for (i = 0; i < thirdPartyApps.length; ++i) {
            if (thirdPartyApps[i] != null) {
                if (thirdPartyApps[i].getSpt() == ShareType.SinaWeibo) {
                    orderedApps[0] = thirdPartyApps[i];
                } else if (thirdPartyApps[i].getSpt() == ShareType.TencentWeibo) {
                    orderedApps[6] = thirdPartyApps[i];
                } else if (thirdPartyApps[i].getSpt() == ShareType.QZone) {
                    orderedApps[7] = thirdPartyApps[i];
                } else if (thirdPartyApps[i].getSpt() == ShareType.SMS) {
                    orderedApps[8] = thirdPartyApps[i];
                }
            }
        }

        int slot;
        // Compacts the slots into the list in index order, dropping empty ones.
        for (slot = 0; slot < orderedApps.length; ++slot) {
            if (orderedApps[slot] != null) {
                apps.add(orderedApps[slot]);
            }
        }
        
        // API 11 到 13 不提供短信分享
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        		&& platformFilter.support(ShareType.SMS)) {
            // Only the platform level and the filter decide here; no check for an installed app is
            // made for SMS or copy.
            ShareApp extraApp = new ShareApp();
            extraApp.setName("短信");
            extraApp.setSpt(ShareType.SMS);
            extraApp.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.SMS, null, null, null));
            apps.add(extraApp);
            
        }
        if (platformFilter.support(ShareType.Copy)) {
            ShareApp extraApp = new ShareApp();
            extraApp.setName("复制");
            extraApp.setSpt(ShareType.Copy);
            extraApp.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.Copy, null, null, null));
            apps.add(extraApp);
        }
        // The activity entry is appended last, after copy, rather than placed in a slot.
        if (laiwangApi != null
        		&& platformFilter.support(ShareType.LaiwangActivity)
        		&& laiwangApi.isLWAppSupportSession()) {
            app = new ShareApp();
            app.setSpt(ShareType.LaiwangActivity);
            app.setName("来往免单");
            app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.LaiwangActivity, null, null, laiwangApi));
            apps.add(app);
        }
        return apps;
    }

    /**
     * Turns one resolved activity into an entry for Sina Weibo, QZone or Tencent Weibo. It returns
     * null for other packages, for excluded platforms, or when either name is null.
     */
    private ShareApp createThirdPartyShareApp(String packageName, String className) {
        ShareApp app = null;
        
        if (packageName != null && className != null) {
            // Matching ignores case on the package name, but the original spelling is what gets
            // stored in the component info below.
            String lowerPackageName = packageName.toLowerCase();
            if (PlatformFilter.sinaPackages.contains(lowerPackageName)
            		&& platformFilter.support(ShareType.SinaWeibo)) {
                app = new ShareApp();
                app.setSpt(ShareType.SinaWeibo);
                app.setName("新浪微博");
                app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.SinaWeibo, (WeixinApi) null, (WangxinApi) null, null));
            } else if (lowerPackageName.equals("com.qzone")
            		&& platformFilter.support(ShareType.QZone)) {
                app = new ShareApp();
                app.setSpt(ShareType.QZone);
                app.setName("QQ空间");
                app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.QZone, (WeixinApi) null, (WangxinApi) null, null));
            } else if (lowerPackageName.equals("com.tencent.wblog")
            		&& platformFilter.support(ShareType.TencentWeibo)) {
                app = new ShareApp();
                app.setSpt(ShareType.TencentWeibo);
                app.setName("腾讯微博");
                app.setExecutor(ExecutorFactory.makeExecutor(activity, ShareType.TencentWeibo, (WeixinApi) null, (WangxinApi) null, null));
            } else {
                app = null;
            }
            
            // The cast holds because the factory builds a ThirdPartyExecutor for all three of
            // these types; the class name pins the share to the exact activity that was resolved.
            if (app != null) {
                ThirdPartyExecutor.ComponentInfo componentInfo;
                componentInfo = new ThirdPartyExecutor.ComponentInfo();
                componentInfo.packageName = packageName;
                componentInfo.className = className;
                ((ThirdPartyExecutor) app.getExecutor()).setThirdPartsInfo(componentInfo);
            }
        }

        return app;
    }
}
