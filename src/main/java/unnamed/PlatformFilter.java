/*
 * Decides which share platforms are offered, treating the set given at construction as an
 * exclusion list. sinaPackages lists the package names recognised as the Sina Weibo client.
 */
package unnamed;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class PlatformFilter {

    private Activity       activity;
    private Set<ShareType> platforms            = new HashSet<ShareType>();
    public static Set<String>     sinaPackages = new HashSet<String>();

    static {
        sinaPackages.add("com.sina.weibo");
        sinaPackages.add("com.sina.weibog3");
    }

    public PlatformFilter(Activity activity, Set<ShareType> platforms) {
        super();
        this.activity = activity;
        // The caller's set is copied, so later changes to it do not affect this filter.
        if (platforms != null && !platforms.isEmpty()) {
            this.platforms.addAll(platforms);
        }

    }

    // 集合中的平台被排除，其余平台均支持
    public boolean support(ShareType spt) {

        boolean supported = false;
        // For any non-null type outside the excluded set the loop finds a match and returns true;
        // a null type matches nothing and yields false.
        if (!platforms.contains(spt)) {
            ShareType[] types = ShareType.values();
            for (ShareType type : types) {
                if (type == spt) {
                    return true;
                }
            }
            return supported;
        }

        return supported;
    }

}
