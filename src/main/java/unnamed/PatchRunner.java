/*
 * Entry point that runs a patch: each callback's handlePatch is called, then its annotated fields
 * and methods are parsed and hooked.
 */
package unnamed;

import com.taobao.hotpatch.patch.IPatch;
import com.taobao.hotpatch.patch.PatchParam;
import com.taobao.hotpatch.patch.PatchResult;

public class PatchRunner {
    private IPatch patchTarget;

    public PatchRunner(IPatch patchTarget) {
        this.patchTarget = patchTarget;
    }

    /**
     * Callbacks must be PatchRunners; one that throws is printed and skipped. ALL_PATCH_FAILED is
     * reported only if none succeeded, which includes an empty callback array.
     */
    public static final PatchResult runPatches(PatchParam param) {
        boolean flag = true;
        for (int i = 0; i < param.callbacks.length; i++) {
            try {
                ((PatchRunner) param.callbacks[i]).dispatchPatch(param);
                flag = false;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        if (flag) {
            return new PatchResult(true, PatchResult.ALL_PATCH_FAILED, "All patch classes excute failed");
        }
        return new PatchResult(true, PatchResult.NO_ERROR, "");
    }

    protected void dispatchPatch(PatchParam param) {
        if (param instanceof PatchParam) {
            applyPatch(param);
        }
    }

    /**
     * handlePatch runs before parsing, so the patch can prepare itself before its hooks go live.
     */
    protected void applyPatch(PatchParam param) {
        this.patchTarget.handlePatch(param);
        new AnnotationPatchParser(this.patchTarget).parse();
    }
}
