/*
 * Before-hook for TypedArray.getDrawable(int). The resource id is looked up via getResourceId,
 * itself subject to TypedArrayResourceIdHook. A mapped key makes the replacement resources return
 * the drawable under that id; a missing drawable is logged and the original call continues.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class TypedArrayDrawableHook extends XC_MethodHook {
    TypedArrayDrawableHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((TypedArray) param.thisObject).getResourceId(((Integer) param.args[0]).intValue(), 0);
        Log.d("respatch", "getDrawable id = " + Integer.toHexString(id));
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            try {
                param.setResult(ResourceReplacer.replacedResources.getDrawable(id));
            } catch (Resources.NotFoundException e) {
                Log.d("respatch", "getDrawable failed id = " + Integer.toHexString(id));
            }
        }
    }
}
