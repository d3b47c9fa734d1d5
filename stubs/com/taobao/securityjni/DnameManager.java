// Stand-in for the security library's domain registry (outside code, not served): keeps the
// registered host names.
package com.taobao.securityjni;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class DnameManager {

    private static final Set<String> names = Collections.synchronizedSet(new LinkedHashSet<String>());

    public static void RegisterName(String[] dnames) {
        if (dnames != null) {
            Collections.addAll(names, dnames);
        }
    }

    public static boolean isRegistered(String name) {
        return names.contains(name);
    }
}
