// Stand-in for the GCM push client (outside code, not served): remembers which receiver class
// handles the push intents.
package com.taobao.gcm;

public class GCMRegistrar {

    private static String sRetryReceiverClassName;

    public static synchronized void a(String className) {
        sRetryReceiverClassName = className;
    }
}
