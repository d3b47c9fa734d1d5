/*
 * Before-hook for Resources.getDrawable(int). A mapped id is answered with the drawable stored
 * under its replacement id in ResourceReplacer.replacedResources. A NotFoundException is logged,
 * and the original getter then runs as usual.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class ResourceDrawableHook extends XC_MethodHook {
    ResourceDrawableHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((Integer) param.args[0]).intValue();
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            try {
                param.setResult(ResourceReplacer.replacedResources.getDrawable(ResourceReplacer.resourceIdMap.get(Integer.valueOf(id)).intValue()));
                Log.d("respatch", "getDrawable succeed id " + Integer.toHexString(id));
            } catch (Resources.NotFoundException e) {
                Log.d("respatch", "getDrawable failed id " + Integer.toHexString(id));
            }
        }
    }
}
