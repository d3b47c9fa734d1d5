/*
 * Replaces a hooked method's body, so whatever the owner's invokePatch returns for the hook
 * parameters becomes the method's return value.
 */
package unnamed;

import com.taobao.android.dexposed.XC_MethodReplacement;

/**
 * Replace hook callback.
 *
 */
class ReplaceHookCallback extends XC_MethodReplacement {

    final AnnotationPatchParser owner;

    ReplaceHookCallback(AnnotationPatchParser owner) {
        this.owner = owner;
    }

    @Override
    protected Object replaceHookedMethod(MethodHookParam param)
            {
        return owner.invokePatch(param);
    }
}
