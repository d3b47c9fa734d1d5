/*
 * Native bspatch binding; the BSPatch library loads when the class first initialises.
 */
package com.taobao.bspatch;

public class BSPatch {
    static {
        System.loadLibrary("BSPatch");
    }
    public static native int bspatch(String oldApk, String newApk, String patch);
}
