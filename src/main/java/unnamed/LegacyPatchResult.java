/*
 * A PatchResult built from a success flag, a return code and a memo; the four-argument constructor
 * also takes a Throwable but passes on the same three values.
 */
package unnamed;

import com.taobao.hotpatch.patch.PatchResult;

/**
 * Legacy patch result.
 *
 */
@Deprecated
public class LegacyPatchResult extends PatchResult {

    public LegacyPatchResult(boolean success, int retcode, String memo) {
        super(success, retcode, memo);
    }

    // the throwable is not stored
    public LegacyPatchResult(boolean success, int retcode, String memo, Throwable ex) {
        super(success, retcode, memo);
    }
}
