// Plain stand-in for the method-hooking library of the hot-patch loader (outside code, not
// served): a hook whose callback replaces the hooked method.
package com.taobao.android.dexposed;

public abstract class XC_MethodReplacement extends XC_MethodHook {

    @Override
    protected final void beforeHookedMethod(MethodHookParam param) throws Throwable {
        // A throw escapes here, while the library stores it on param.
        param.setResult(replaceHookedMethod(param));
    }

    protected abstract Object replaceHookedMethod(MethodHookParam param) throws Throwable;
}
