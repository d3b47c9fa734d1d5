/*
 * Before-hook for Resources.getLayout. When the requested id is a key in
 * ResourceReplacer.resourceIdMap, the layout under the mapped id is loaded from the replacement
 * resources and returned instead. If that layout is missing, the failure is logged and the
 * original call proceeds.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class LayoutHook extends XC_MethodHook {
    LayoutHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((Integer) param.args[0]).intValue();
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            try {
                param.setResult(ResourceReplacer.replacedResources.getLayout(ResourceReplacer.resourceIdMap.get(Integer.valueOf(id)).intValue()));
                Log.d("respatch", "getLayout succeed id " + Integer.toHexString(id));
            } catch (Resources.NotFoundException e) {
                Log.d("respatch", "getLayout failed id " + Integer.toHexString(id));
            }
        }
    }
}
