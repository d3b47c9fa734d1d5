/*
 * After a hooked method runs, hands its hook parameters to the owning AnnotationPatchParser's
 * invokePatch so the patch can act on them.
 */
package unnamed;

import com.taobao.android.dexposed.XC_MethodHook;

/**
 * After hook callback.
 *
 */
class AfterHookCallback extends XC_MethodHook {

    final AnnotationPatchParser owner;

    AfterHookCallback(AnnotationPatchParser owner) {
        this.owner = owner;
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param)
            {
        param = (MethodHookParam) owner.invokePatch(param);
    }
}
