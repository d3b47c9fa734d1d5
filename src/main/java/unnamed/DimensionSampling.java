/*
 * A sampling rule that first requires every configured dimension filter to accept the caller's
 * values, then applies the rate test inherited from SamplingRule. loadDimensions reads the rate,
 * then a "dimensions" array of objects that map dimension names to filter definitions. Each
 * definition holds a JSON-encoded "values" set and an "include" mode code.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DimensionSampling extends SamplingRule<JSONObject> {
    private Map<String, DimensionFilter> dimensionFilters = new HashMap<String, DimensionFilter>();

    public DimensionSampling(int samplingRate) {
        super(samplingRate);
    }

    public void loadDimensions(JSONObject sampling) {
        applyConfig(sampling);

        JSONArray dimensions = sampling.getJSONArray("dimensions");
        if (dimensions != null) {
            for (int i = 0; i < dimensions.size(); i++) {
                JSONObject dimensionJson = dimensions.getJSONObject(i);

                for (Map.Entry<String, Object> item : dimensionJson.entrySet()) {
                    JSONObject filterDef = (JSONObject) item.getValue();
                    String valuesStr = filterDef.getString("values");
                    // Entries with blank values, a blank name, an empty set or no include code are
                    // skipped, so the load continues instead of failing.
                    if (!StringUtil3.isNotBlank(valuesStr)) continue;
                    Set<String> values = JSON.parseObject(valuesStr, HashSet.class);
                    String name = item.getKey();
                    Integer mode = filterDef.getInteger("include");
                    if (!StringUtil3.isNotBlank(name) || values.isEmpty() || mode == null) continue;

                    DimensionFilter f = new DimensionFilter(name, values, mode);
                    // Filters are keyed by name, so a later entry for the same dimension replaces
                    // an earlier one, while filters from earlier loads remain.
                    dimensionFilters.put(f.getName(), f);
                }
            }
        }
    }

    public Boolean isAllowed(int sampleSeed, Map<String, String> dimensionValues) {
        if (dimensionValues == null || dimensionFilters == null) {
            // Null rather than false is returned when no value map is given or a filter rejects a
            // value, which keeps "rule does not apply" apart from "not sampled".
            return null;
        }
        for (String dimensionName : dimensionFilters.keySet()) {
            DimensionFilter filter = dimensionFilters.get(dimensionName);
            String value = dimensionValues.get(dimensionName);
            if (!filter.accepts(value)) {
                return null;
            }
        }
        // With no filters loaded, any non-null map goes straight to the rate test.
        return isSampled(sampleSeed);
    }
}
