/*
 * Before-hook for Resources.getColor(int). An id found in ResourceReplacer.resourceIdMap is
 * answered from the replacement resources under the mapped id, boxed as Integer. If that color is
 * missing, the failure is logged and the original method runs.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class ResourceColorHook extends XC_MethodHook {
    ResourceColorHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((Integer) param.args[0]).intValue();
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            try {
                param.setResult(Integer.valueOf(ResourceReplacer.replacedResources.getColor(ResourceReplacer.resourceIdMap.get(Integer.valueOf(id)).intValue())));
                Log.d("respatch", "getColor succeed id " + Integer.toHexString(id));
            } catch (Resources.NotFoundException e) {
                Log.d("respatch", "getColor failed id " + Integer.toHexString(id));
            }
        }
    }
}
