// Plain stand-in for the method-hooking library of the hot-patch loader (outside code, not
// served): a hook's callbacks and the parameters they receive.
package com.taobao.android.dexposed;

import java.lang.reflect.Member;

public abstract class XC_MethodHook {

    protected void beforeHookedMethod(MethodHookParam param) throws Throwable {
    }

    protected void afterHookedMethod(MethodHookParam param) throws Throwable {
    }

    public static class MethodHookParam {
        public Member method;
        public Object thisObject;
        public Object[] args;
        private Object result;

        public Object getResult() {
            return result;
        }

        /**
         * Here this only stores the value; in the library it also skips the hooked method.
         */
        public void setResult(Object result) {
            this.result = result;
        }
    }
}
