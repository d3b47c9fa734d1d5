/*
 * Before a hooked method runs, passes its hook parameters to the owning AnnotationPatchParser's
 * invokePatch so the patch can inspect or change the call.
 */
package unnamed;

import com.taobao.android.dexposed.XC_MethodHook;

/**
 * Before hook callback.
 *
 */
class BeforeHookCallback extends XC_MethodHook {

    final AnnotationPatchParser owner;

    BeforeHookCallback(AnnotationPatchParser owner) {
        this.owner = owner;
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param)
            {
        param = (MethodHookParam) owner.invokePatch(param);
    }
}
