/*
 * Before-hook for Resources.getText(int). A mapped id is answered with the text stored under its
 * replacement id in the replacement resources. If that text is not found, the failure is logged
 * with the hex id and the original method runs.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import com.taobao.android.dexposed.XC_MethodHook;

final class ResourceTextHook extends XC_MethodHook {
    ResourceTextHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((Integer) param.args[0]).intValue();
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            try {
                param.setResult(ResourceReplacer.replacedResources.getText(ResourceReplacer.resourceIdMap.get(Integer.valueOf(id)).intValue()));
                Log.d("respatch", "getText succeed id " + Integer.toHexString(id));
            } catch (Resources.NotFoundException e) {
                Log.d("respatch", "getText failed id " + Integer.toHexString(id));
            }
        }
    }
}
