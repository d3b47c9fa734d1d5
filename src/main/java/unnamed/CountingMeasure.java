/*
 * Keeps a running sum and a sample count, which are written into the parent event's JSON.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class CountingMeasure extends MonitorEvent {

    public double value;
    public int count;

    /**
     * Synchronized so that concurrent adds keep the sum and count in step; adding 2.5 and then 1.5
     * gives value 4.0 and count 2.
     */
    public synchronized void addValue(double newValue) {
        value += newValue;
        count++;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        json.put("count", count);
        json.put("value", value);
        return json;
    }

    @Override
    public void fill(Object... initArgs) {
        super.fill(initArgs);
        value = 0;
        count = 0;
    }
}
