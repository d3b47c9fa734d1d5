/*
 * Carries one numeric sample for a monitor point, with hasValue marking that a value was set.
 * setValue sets both fields, and toRecord writes hasValue to arg2 and the value to arg3, for
 * example 1 and "2.5". fromMap reads the value back from ARG3 only and always marks it present.
 */
package unnamed;

import com.ut.mini.base.UTLogFieldsScheme;

import java.util.Map;

/**
 * 事件，包含页面，监控点和累计值
 */

public class CounterEvent extends MonitorEvent implements Reportable {

      /**
       * Stays 0 until setValue runs, so a record with arg2 "0" was built from an event whose value
       * was never set.
       */
      private int hasValue;
      private double value;

      @Override
      public CustomHit toRecord() {
            CustomHit record = ObjectPool.getInstance().acquire(CustomHit.class);
            record.eventId = eventId;
            record.page = page;
            record.arg1 = monitorPoint;
            record.arg2 = String.valueOf(hasValue);
            // String.valueOf on a double always includes a fraction part, so a value of 3 is
            // written as "3.0".
            record.arg3 = String.valueOf(value);

            if (arg != null) {
                  record.args.put("arg", arg);
            }

            return record;
      }

      /**
       * 从map构建
       */
      public static CounterEvent fromMap(Map<String, String> values) {

            // 类型
            Integer eventId = NumberParser.parseInteger(values.get(UTLogFieldsScheme.EVENTID.toString()));
            String page = values.get(UTLogFieldsScheme.PAGE.toString());
            String monitorPoint = values.get(UTLogFieldsScheme.ARG1.toString());
            Double value = NumberParser.parseDouble(values.get(UTLogFieldsScheme.ARG3.toString()));
            String arg = values.get("arg");

            CounterEvent counterEvent = ObjectPool.getInstance().acquire(CounterEvent.class, eventId, page, monitorPoint, arg);
            // Calling setValue here sets hasValue to 1 whatever ARG2 held in the map.
            counterEvent.setValue(value);

            return counterEvent;
      }

      public double getValue() {
            return this.value;
      }

      public void setValue(double value) {
            this.hasValue = 1;
            this.value = value;
      }

      /**
       * @see MonitorEvent#clean()
       */
      @Override
      public void clean() {
            super.clean();
            // Both fields are reset for pooled reuse, so a reused event reads as having no value.
            this.hasValue = 0;
            this.value = 0;
      }

}
