/*
 * Before-hook for TypedArray.getColorStateList(int). The attribute's resource id is read through
 * the hooked getResourceId, defaulting to 0. When that id is a map key, replacedResources supplies
 * the list under the same id; a NotFoundException is logged and the original proceeds.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class TypedArrayColorStateListHook extends XC_MethodHook {
    TypedArrayColorStateListHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((TypedArray) param.thisObject).getResourceId(((Integer) param.args[0]).intValue(), 0);
        Log.d("respatch", "getColorStateList id = " + Integer.toHexString(id));
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            try {
                param.setResult(ResourceReplacer.replacedResources.getColorStateList(id));
            } catch (Resources.NotFoundException e) {
                Log.d("respatch", "getColorStateList failed id = " + Integer.toHexString(id));
            }
        }
    }
}
