/*
 * Sampling rule for one monitor point, with optional dimension-based rules tried in order before
 * its own rate.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MonitorPointConfig extends SamplingRule<JSONObject> {

    private String monitorPoint;

    private List<DimensionSampling> extraRules;

    public MonitorPointConfig(String monitorPoint, int sampling) {
        super(sampling);
        this.monitorPoint = monitorPoint;

    }

    public boolean shouldRecord(int seed, Map<String,String> dimensions){
        if(this.extraRules != null && dimensions != null){
            for(DimensionSampling rule: this.extraRules){
                // A null result means the rule does not apply; the first rule that returns true or
                // false decides, and when no dimensions are given the rules are skipped.
                Boolean b = rule.isAllowed(seed, dimensions);
                if(b != null){
                    return b;
                }
            }
        }

        return isSampled(seed);
    }


    @Override
    public void load(JSONObject config) {
        applyConfig(config);
        JSONArray list = config.getJSONArray("extra");
        if(list != null){
            for(int i = 0; i < list.size();i++){
                JSONObject obj = list.getJSONObject(i);
                // Each "extra" entry adds one rule seeded with this point's current rate and
                // appends it after any rules already held.
                DimensionSampling ds = new DimensionSampling(this.samplingRate);
                if(this.extraRules == null){
                    this.extraRules = new ArrayList<DimensionSampling>();
                }
                this.extraRules.add(ds);
                ds.loadDimensions(obj);
            }
        }

    }
}
