package unnamed;

import java.util.Map;

/**
 * 一次进行中的事务：每个度量从开始到结束的耗时，以及事务的维度值。
 * 度量的offset记下开始时间，结束时value为耗时并标记完成
 */
public class TransactionEvent extends MonitorEvent {
      /**
       * 超过这个时长（毫秒）仍未结束的事务视为超时
       */
      private static final long TIMEOUT = 5 * 60 * 1000;

      private long createTime;
      private MeasureValues measures;
      private ValueBag dimensions;

      public synchronized void addMeasure(String measureName) {
            if (measures.getValue(measureName) == null) {
                  measures.setValue(measureName, MeasureValue.create(0.0, (double) System.currentTimeMillis()));
            }
      }

      /**
       * 结束该度量；事务的全部度量都已结束时返回true
       */
      public synchronized boolean isMeasureDone(String measureName) {
            MeasureValue value = measures.getValue(measureName);
            if (value != null && !value.isFinish() && value.getOffset() != null) {
                  value.setValue(System.currentTimeMillis() - value.getOffset());
                  value.setFinish(true);
            }
            for (Map.Entry<String, MeasureValue> entry : measures.getMap().entrySet()) {
                  if (!entry.getValue().isFinish()) {
                        return false;
                  }
            }
            return !measures.isEmpty();
      }

      public MeasureValues getMeasures() {
            return measures;
      }

      public ValueBag getDimensions() {
            return dimensions;
      }

      public synchronized void setDimensions(ValueBag dimensionValues) {
            dimensions.addValues(dimensionValues);
      }

      public boolean isTimeout() {
            return System.currentTimeMillis() - createTime > TIMEOUT;
      }

      @Override
      public void fill(Object... values) {
            super.fill(values);
            createTime = System.currentTimeMillis();
            measures = MeasureValues.create();
            dimensions = ValueBag.create();
      }

      @Override
      public void clean() {
            super.clean();
            ObjectPool.getInstance().release(measures);
            ObjectPool.getInstance().release(dimensions);
            measures = null;
            dimensions = null;
      }
}
