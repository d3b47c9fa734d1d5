// Stand-in for the security library's native loader (outside code, not served): there is no
// native part to load, so it only keeps the context.
package com.taobao.securityjni;

import android.content.ContextWrapper;

public class GlobalInit {

    private static ContextWrapper context;

    public static void GlobalSecurityInitAsyncSo(ContextWrapper ctx) {
        context = ctx;
    }

    public static ContextWrapper getGlobalContext() {
        return context;
    }
}
