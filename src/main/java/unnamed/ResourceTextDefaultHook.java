/*
 * Before-hook for Resources.getText(int, CharSequence). For a mapped id it asks the replacement
 * resources with the same default and answers only if the result differs. A missing replacement
 * yields the default back, so the original call then runs.
 */
package unnamed;

import com.taobao.android.dexposed.XC_MethodHook;

final class ResourceTextDefaultHook extends XC_MethodHook {
    ResourceTextDefaultHook() {
    }

    @Override
    protected void beforeHookedMethod(MethodHookParam param) {
        int id = ((Integer) param.args[0]).intValue();
        if (ResourceReplacer.resourceIdMap.containsKey(Integer.valueOf(id))) {
            CharSequence oCs = (CharSequence) param.args[1];
            CharSequence rCs = ResourceReplacer.replacedResources.getText(ResourceReplacer.resourceIdMap.get(Integer.valueOf(id)).intValue(), oCs);
            // only override when the replacement resources yield something other than the default
            if (!rCs.equals(oCs)) {
                param.setResult(rCs);
            }
        }
    }
}
