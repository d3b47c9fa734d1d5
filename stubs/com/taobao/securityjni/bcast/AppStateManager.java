// Stand-in for the security library's DNS broadcast parser (outside code, not served): reads the
// domain names and their IPv4/IPv6 addresses that the broadcast carries.
package com.taobao.securityjni.bcast;

import android.content.Intent;

import java.util.ArrayList;

public class AppStateManager {

    public static class DoaminIP {
        public String name;
        public byte[][] ip;
    }

    /**
     * extras: "names" (String[]) and for each name "ip_" + name (String[] of dotted addresses).
     */
    public static ArrayList parserDomainIP(Intent intent) {
        if (intent == null) {
            return null;
        }
        String[] names = intent.getStringArrayExtra("names");
        if (names == null) {
            return null;
        }
        ArrayList<DoaminIP> result = new ArrayList<DoaminIP>();
        for (String name : names) {
            String[] ips = intent.getStringArrayExtra("ip_" + name);
            if (name == null || ips == null) {
                continue;
            }
            DoaminIP dp = new DoaminIP();
            dp.name = name;
            dp.ip = new byte[ips.length][];
            for (int i = 0; i < ips.length; i++) {
                try {
                    dp.ip[i] = java.net.InetAddress.getByName(ips[i]).getAddress();
                } catch (java.net.UnknownHostException e) {
                    dp.ip[i] = null;
                }
            }
            result.add(dp);
        }
        return result;
    }
}
