/*
 * After-hook for TypedArray.getResourceId(int, int). If the returned id is a key in resourceIdMap,
 * the caller gets the mapped id instead; for example, 0x7f020001 mapped to 0x7f020007 returns
 * 0x7f020007.
 */
package unnamed;

import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class TypedArrayResourceIdHook extends XC_MethodHook {
    TypedArrayResourceIdHook() {
    }

    @Override
    protected void afterHookedMethod(MethodHookParam param) {
        int id = ((Integer) param.getResult()).intValue();
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            Log.d("respatch", "getResourceId = " + Integer.toHexString(id));
            param.setResult(ResourceReplacer.resourceIdMap.get(Integer.valueOf(id)));
        }
    }
}
