/*
 * Base for pooled monitor events holding event id, page, monitor point and an optional arg. fill
 * sets them from positional values and clean resets them for reuse; subclasses add their own
 * fields and call super.clean.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * 监控点的抽象类
 */
public abstract class MonitorEvent implements Poolable {
      public int eventId;     // 事件id
      public String page;     // 页面分组
      public String monitorPoint;   // 监控点
      public String arg;      // 自定义参数

      /**
       * 转成Json
       */
      public JSONObject toJson() {

            // The payload comes from the pool and is used as a JSONObject; arg is written only
            // when present.
            JSONObject jsonValues = (JSONObject) ObjectPool.getInstance().acquire(JsonPayload.class);
            jsonValues.put("page", page);
            jsonValues.put("monitorPoint", monitorPoint);
            if (arg != null) {
                  jsonValues.put("arg", arg);
            }

            return jsonValues;
      }


      /**
       * 清除事件
       */
      @Override
      public void clean() {
            this.eventId = 0;
            this.page = null;
            this.monitorPoint = null;
            this.arg = null;
      }

      /**
       * 填充事件
       */
      @Override
      public void fill(Object... values) {
            // The first three values are required; arg is set only from a fourth non-null value,
            // otherwise it keeps its value from clean.
            this.eventId = (Integer) values[0];
            this.page = (String) values[1];
            this.monitorPoint = (String) values[2];
            if (values.length > 3 && values[3] != null) {
                  this.arg = (String) values[3];
            }
      }
}
