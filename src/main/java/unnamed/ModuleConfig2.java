/*
 * Sampling rule for one module that owns per-monitor-point rules. shouldRecord uses the monitor
 * point's rule when one exists and otherwise the module's own isSampled. load applies the module's
 * settings, then creates or updates monitor point rules from the "monitorPoints" array.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

class ModuleConfig2 extends SamplingRule<JSONObject>{

    private String module;
    private Map<String,MonitorPointConfig> monitorPoints;


    public ModuleConfig2(String module, int sampling) {
        super(sampling);
        this.module = module;
        this.monitorPoints = new HashMap<String, MonitorPointConfig>();
    }

    public boolean shouldRecord(int seed, String monitorPoint, Map<String,String> dimensions){
        if(this.monitorPoints != null){
            MonitorPointConfig mpc = this.monitorPoints.get(monitorPoint);
            if(mpc != null){
                return mpc.shouldRecord(seed, dimensions);
            }
        }
        return isSampled(seed);
    }




    @Override
    public void load(JSONObject config) {
        // Applied before the loop, so new monitor point rules start from the rate as this call
        // leaves it.
        applyConfig(config);

        JSONArray monitorPoints = config.getJSONArray("monitorPoints");
        if(monitorPoints != null){
            for(int i = 0; i < monitorPoints.size();i++){
                JSONObject mpObj = monitorPoints.getJSONObject(i);
                String monitorPoint = mpObj.getString("monitorPoint");
                // Entries without a "monitorPoint" name are skipped; existing rules under a name
                // are updated in place, and points absent from this array keep their earlier
                // settings.
                if(StringUtil3.isNotEmpty(monitorPoint)){
                    MonitorPointConfig mpc = this.monitorPoints.get(monitorPoint);
                    if(mpc == null){
                        mpc = new MonitorPointConfig(monitorPoint, this.samplingRate);
                        this.monitorPoints.put(monitorPoint, mpc);
                    }
                    mpc.load(mpObj);
                }

            }

        }

    }
}
