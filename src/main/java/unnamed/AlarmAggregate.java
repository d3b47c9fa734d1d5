/*
 * Counts successes and failures for one monitor event and tallies error codes with their latest
 * message, then writes these into the event's JSON. Each method that changes or reads the counters
 * locks on the instance. fill resets everything so the object can be reused for a new event.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 成功失败事件的聚合：成功数、失败数，以及各错误码的出现次数与描述
 */
public class AlarmAggregate extends MonitorEvent {

    public int successCount;
    public int failCount;
    private final Map<String, Integer> errorCounts = new HashMap<String, Integer>();
    private final Map<String, String> errorMsgs = new HashMap<String, String>();

    public synchronized void addSuccess() {
        successCount++;
    }

    /**
     * Raises only failCount, so recording a code needs a separate addErrorDetail call and the two
     * totals can differ.
     */
    public synchronized void addError() {
        failCount++;
    }

    public synchronized void addErrorDetail(String errorCode, String errorMsg) {
        // A null code is counted under the empty string.
        String code = errorCode == null ? "" : errorCode;
        Integer count = errorCounts.get(code);
        errorCounts.put(code, count == null ? 1 : count + 1);
        // Only the latest non-null message is kept for each code, and a null message leaves an
        // earlier one in place.
        if (errorMsg != null) {
            errorMsgs.put(code, errorMsg);
        }
    }

    @Override
    public synchronized JSONObject toJson() {
        JSONObject json = super.toJson();
        json.put("successCount", successCount);
        json.put("failCount", failCount);
        // The errors key is left out when no detail was recorded. For example, code A twice and
        // code B once give two entries with errorCount 2 and 1.
        if (!errorCounts.isEmpty()) {
            JSONArray errors = new JSONArray();
            for (Map.Entry<String, Integer> entry : errorCounts.entrySet()) {
                JSONObject error = new JSONObject();
                error.put("errorCode", entry.getKey());
                error.put("errorCount", entry.getValue());
                if (errorMsgs.containsKey(entry.getKey())) {
                    error.put("errorMsg", errorMsgs.get(entry.getKey()));
                }
                errors.add(error);
            }
            json.put("errors", errors);
        }
        return json;
    }

    @Override
    public void fill(Object... initArgs) {
        // The parent's fill runs first, then every counter and map is cleared.
        super.fill(initArgs);
        successCount = 0;
        failCount = 0;
        errorCounts.clear();
        errorMsgs.clear();
    }
}
