/*
 * Before-hook for TypedArray.getText(int). The id is resolved by the hooked getResourceId with
 * default 0. For an id that is a key in resourceIdMap, the text comes from replacedResources under
 * that id; not-found errors are logged and the original getter then answers.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class TypedArrayTextHook extends XC_MethodHook {
    TypedArrayTextHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((TypedArray) param.thisObject).getResourceId(((Integer) param.args[0]).intValue(), 0);
        Log.d("respatch", "getText id = " + Integer.toHexString(id));
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            try {
                param.setResult(ResourceReplacer.replacedResources.getText(id));
            } catch (Resources.NotFoundException e) {
                Log.d("respatch", "getText failed id = " + Integer.toHexString(id));
            }
        }
    }
}
