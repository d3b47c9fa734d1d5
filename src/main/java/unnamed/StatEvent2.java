/*
 * A statistic event for a monitor point that carries a dimension bag and a measure bag. The
 * setters wrap incoming maps in pooled bags that this event owns, and clean releases them.
 * toRecord writes each bag as a JSON string, dimensions to arg2 and measures to arg3. fromMap
 * reverses this, parsing both JSON strings and keeping only the names that the page and point's
 * registered metric declares.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.ut.mini.base.UTLogFieldsScheme;

import java.util.List;
import java.util.Map;

/**
 * 统计事件
 */

public class StatEvent2 extends MonitorEvent implements Reportable {
      private ValueBag dimensionValues;
      private MeasureValues measureValues;

      public ValueBag getDimensionValues() {
            return dimensionValues;
      }

      /**
       * A null argument is ignored, so the current bag stays as it was.
       */
      public void setDimensionValues(ValueBag dimensionValues) {
            if (dimensionValues != null) {
                  this.dimensionValues = ObjectPool.getInstance().acquire(ValueBag.class);
                  this.dimensionValues.setMap(dimensionValues.getMap());
            }
      }

      public MeasureValues getMeasureValues() {
            return measureValues;
      }

      public void setMeasureValues(MeasureValues measureValues) {
            if (measureValues != null) {
                  this.measureValues = ObjectPool.getInstance().acquire(MeasureValues.class);
                  this.measureValues.setMap(measureValues.getMap());
            }
      }

      @Override
      public CustomHit toRecord() {
            CustomHit record = ObjectPool.getInstance().acquire(CustomHit.class);
            record.eventId = eventId;
            record.page = page;
            record.arg1 = monitorPoint;
            // A missing bag leaves arg2 or arg3 as the pooled record had it rather than writing
            // JSON null.
            if (dimensionValues != null) {
                  record.arg2 = JSON.toJSONString(dimensionValues.getMap());
            }
            if (measureValues != null) {
                  record.arg3 = JSON.toJSONString(measureValues.getMap());
            }

            if (arg != null) {
                  record.args.put("arg", arg);
            }

            return record;
      }

      @Override
      public void clean() {
            super.clean();

            // Each bag is released and then nulled, so a second clean cannot release it again.
            if (measureValues != null) {
                  ObjectPool.getInstance().release(measureValues);
                  measureValues = null;
            }

            if (dimensionValues != null) {
                  ObjectPool.getInstance().release(dimensionValues);
                  dimensionValues = null;
            }
      }

      /**
       * 从map中构建统计事件
       */
      public static StatEvent2 fromMap(Map<String, String> values) {

            // 类型
            Integer eventId = NumberParser.parseInteger(values.get(UTLogFieldsScheme.EVENTID.toString()));
            String page = values.get(UTLogFieldsScheme.PAGE.toString());
            String monitorPoint = values.get(UTLogFieldsScheme.ARG1.toString());

            StatEvent2 statEvent = null;
            MeasureValues measureValues = null;
            ValueBag dimensionValues = null;

            // 根据当前的元数据来获取arg值
            Metric metric = MetricRepository.getRepo().getMetric(page, monitorPoint);
            // With no metric registered for the page and point, no event is built and fromMap
            // returns null.
            if(metric != null) {

                  // 构建统计事件
                  String arg = values.get("arg");
                  statEvent = ObjectPool.getInstance().acquire(StatEvent2.class, eventId, page, monitorPoint, arg);

                  // 构建从FirstValue中解析的Dimension数据
                  String dimensionStr = values.get(UTLogFieldsScheme.ARG2.toString());
                  if(StringUtil3.hasContent(dimensionStr)) {

                        // 解析dimension数据
                        Map<String,String> dimensionMap = JSON.parseObject(dimensionStr, new StringMapTypeRef());
                        DimensionSet dimensionSet = metric.getDimensionSet();
                        if(dimensionSet != null) {
                              List<Dimension> dimensions = dimensionSet.getDimensions();
                              if(dimensions != null) {
                                    // 构建值
                                    dimensionValues = ObjectPool.getInstance().acquire(ValueBag.class);
                                    for(Dimension dimension : dimensions) {
                                          // Filtering by the metric's list: with ARG2
                                          // {"a":"1","x":"9"} and only dimension "a" declared, the
                                          // bag holds just a=1; declared names absent from the
                                          // JSON are simply left out.
                                          if(dimensionMap.containsKey(dimension.getName())) {
                                                dimensionValues.setValue(dimension.getName(), dimensionMap.get(dimension.getName()));
                                          }
                                    }
                              }
                        }
                  }

                  // 构建从SecondValue中解析的Measure数据
                  String measureStr = values.get(UTLogFieldsScheme.ARG3.toString());
                  if(StringUtil3.hasContent(measureStr)) {

                        // Measures are parsed into MeasureValue objects through the HashMap type
                        // reference.
                        Map<String, MeasureValue> measureMap = JSON.parseObject(measureStr, new MeasureMapTypeRef());
                        MeasureSet measureSet = metric.getMeasureSet();
                        if(measureSet != null) {
                              List<Measure> measures = measureSet.getMeasures();
                              if(measures != null) {
                                    // 构建值
                                    measureValues = ObjectPool.getInstance().acquire(MeasureValues.class);
                                    for(Measure measure : measures) {
                                          // Same filtering as dimensions: undeclared measure names
                                          // in the JSON are dropped.
                                          if(measureMap.containsKey(measure.getName())) {
                                                measureValues.setValue(measure.getName(), measureMap.get(measure.getName()));
                                          }
                                    }
                              }
                        }
                  }

                  // Null bags are ignored by the setters, so an empty or missing ARG2 or ARG3
                  // leaves that side null and toRecord skips it.
                  statEvent.setDimensionValues(dimensionValues);
                  statEvent.setMeasureValues(measureValues);
            }

            return statEvent;
      }
}
