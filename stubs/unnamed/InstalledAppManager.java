// Plain stand-in for the anti-trojan SDK's app scanner (outside code, not served): it answers as a
// scan that finds nothing, so no installed app or url is listed and no app is found by name.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InstalledAppManager {
    private static final InstalledAppManager instance = new InstalledAppManager();

    public static InstalledAppManager getInstance(Context context) {
        return instance;
    }

    public <T> List<T> getApps(int flags) {
        return new ArrayList<T>();
    }

    public <T> T getApp(String packageName, int flags) {
        return null;
    }

    public HashSet<String> getUrls() {
        return new HashSet<String>();
    }
}
