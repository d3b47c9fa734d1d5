// Plain stand-in for the hot-patch loader (outside code, not served): the outcome of loading
// patches.
package com.taobao.hotpatch.patch;

public class PatchResult {
    public static final int NO_ERROR = 0;
    public static final int ALL_PATCH_FAILED = 1;
    public static final int LOAD_SO_CRASHED = 2;

    public final boolean success;
    public final int retcode;
    public final String memo;

    public PatchResult(boolean success, int retcode, String memo) {
        this.success = success;
        this.retcode = retcode;
        this.memo = memo;
    }
}
