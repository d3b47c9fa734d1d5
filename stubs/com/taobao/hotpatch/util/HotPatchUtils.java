// Plain stand-in for the hot-patch loader (outside code, not served): method hooking is not
// available, so no device is reported as supporting patches.
package com.taobao.hotpatch.util;

import android.content.Context;

public class HotPatchUtils {
    public static boolean isDeviceSupport(Context context) {
        return false;
    }
}
