/*
 * Monitor event that sums measure values for each distinct set of dimension values. addStat copies
 * the dimensions into a pooled key and adds each measure into that key's totals, toJson writes one
 * dimensions/measures pair per key, and clean returns every pooled key and total to the
 * ObjectPool. All three methods are synchronized on the instance.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件的汇聚：同一组维度值的度量逐项累加。传入的维度和度量会被复制，调用方仍持有原对象
 */
public class StatAggregate extends MonitorEvent {
      private Map<ValueBag, MeasureValues> values = new HashMap<ValueBag, MeasureValues>();

      public synchronized void addStat(ValueBag dimensionValues, MeasureValues measureValues) {
            // Null or empty measures are dropped before anything is taken from the pool.
            if (measureValues == null || measureValues.isEmpty()) {
                  return;
            }
            // The key is a fresh pooled copy, so the caller keeps its own ValueBag and can change
            // or release it.
            ValueBag key = ValueBag.create().addValues(dimensionValues);
            MeasureValues total = values.get(key);
            if (total == null) {
                  total = MeasureValues.create();
                  values.put(key, total);
            } else {
                  // The map keeps the key stored first, so this duplicate copy is returned to the
                  // pool right away.
                  ObjectPool.getInstance().release(key);
            }
            for (Map.Entry<String, MeasureValue> entry : measureValues.getMap().entrySet()) {
                  MeasureValue value = entry.getValue();
                  // Null measure entries are skipped and leave the total unchanged.
                  if (value == null) {
                        continue;
                  }
                  MeasureValue sum = total.getValue(entry.getKey());
                  if (sum == null) {
                        total.setValue(entry.getKey(), value.getValue());
                  } else {
                        // Adds to the running sum: adding {a:2} and then {a:3} under the same
                        // dimensions gives a=5.
                        sum.setValue(sum.getValue() + value.getValue());
                  }
            }
      }

      @Override
      public synchronized JSONObject toJson() {
            JSONObject json = super.toJson();
            JSONArray list = new JSONArray();
            for (Map.Entry<ValueBag, MeasureValues> entry : values.entrySet()) {
                  JSONObject item = new JSONObject();
                  item.put("dimensions", entry.getKey().getMap());
                  JSONObject measures = new JSONObject();
                  for (Map.Entry<String, MeasureValue> m : entry.getValue().getMap().entrySet()) {
                        // Writes only the numeric value of each measure.
                        measures.put(m.getKey(), m.getValue().getValue());
                  }
                  item.put("measures", measures);
                  list.add(item);
            }
            json.put("values", list);
            return json;
      }

      @Override
      public synchronized void clean() {
            super.clean();
            for (Map.Entry<ValueBag, MeasureValues> entry : values.entrySet()) {
                  // Keys and totals are released before the map is cleared, because afterwards
                  // nothing would still refer to them.
                  ObjectPool.getInstance().release(entry.getKey());
                  ObjectPool.getInstance().release(entry.getValue());
            }
            values.clear();
      }
}
