/*
 * Sampling rule for one event type that owns per-module rules keyed by module name. shouldRecord
 * delegates to the module's rule when one exists and otherwise compares the seed with this type's
 * rate. load applies the type's own settings, then creates or updates module rules from the
 * "metrics" array.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class EventTypeConfig extends SamplingRule<JSONObject> {
    private EventType eventType;
    private Map<String,ModuleConfig2> modules;

    public EventTypeConfig(EventType eventType, int sampling) {
        super(sampling);
        this.eventType = eventType;
        this.modules = new HashMap<String, ModuleConfig2>();
    }

    public boolean shouldRecord(int seed, String module,String monitorPoint, Map<String,String> dimensions){
        if(this.modules != null){
            ModuleConfig2 mc = modules.get(module);
            if(mc != null){
                return mc.shouldRecord(seed, monitorPoint,dimensions);
            }
        }
        // Fallback for unknown modules: with seed 1234 and rate 5000 the event is recorded; seed
        // 7000 is not.
        return seed< this.samplingRate;
    }


    @Override
    public void load(JSONObject config) {
        // Own settings are applied first, so a module created below takes its starting rate from
        // this rule as that call leaves it.
        applyConfig(config);
        JSONArray modules = config.getJSONArray("metrics");
        if(modules != null){
            for(int i = 0;i < modules.size();i++){
                JSONObject moduleObj = modules.getJSONObject(i);
                String moduleName = moduleObj.getString("module");
                if(StringUtil3.isNotEmpty(moduleName)){
                    // Existing module rules are reused and updated, not replaced; modules absent
                    // from this "metrics" array keep their earlier settings.
                    ModuleConfig2 mc = this.modules.get(moduleName);
                    if(mc == null){
                        mc =new ModuleConfig2(moduleName, this.samplingRate);
                        this.modules.put(moduleName, mc);
                    }
                    mc.load(moduleObj);
                }
            }
        }

    }

    public void setSampling(int sampling) {
        this.samplingRate = sampling;
    }
}
