/*
 * Gathers monitor data into aggregates grouped by a common-dimension key made of network type,
 * user, event id and a fixed "_fuamf" entry, with one EventBucket per key. The record methods each
 * find or create the bucket, add to an AlarmAggregate, CountingMeasure or StatAggregate in it, and
 * in realtime debug mode also upload a single flowback event with event id 6699. Transactions
 * collect measures and dimensions per transaction id in transactionEvents until endTransaction
 * finds the named measure done, then they pass through recordStat. recordFromMap rebuilds events
 * from string maps and sends them through processEvent, which flushes a type's buckets by draining
 * and uploading them once their count exceeds that type's trigger count.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.NetworkStatusReceiver;
import com.ut.mini.base.UTLogFieldsScheme;
import com.ut.mini.core.UTMiniShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件收集器,统一接受来自监控点的数据
 */
public class EventRecorder {
      /**
       * Created lazily by getInstance; the constructor is private, so getInstance is the only way
       * to obtain it.
       */
      private static EventRecorder instance;

      /**
       * Holds one bucket per distinct key; the key's event id is what drainEvents and countEvents
       * filter on. Compound get-then-put runs under a lock on this map.
       */
      private Map<CommonDimensions, EventBucket> eventBuckets = new ConcurrentHashMap<>();
      /**
       * Maps a transaction id to its in-progress event, from the first measure or dimension update
       * until endTransaction removes it or cleanTimeoutTransactions drops it.
       */
      private Map<String, TransactionEvent> transactionEvents = new ConcurrentHashMap<>();

      public static EventRecorder getInstance() {
            if (instance == null) {
                  instance = new EventRecorder();
            }
            return instance;
      }

      private EventRecorder() {
      }

      /**
       * 通用维度
       */
      private CommonDimensions buildCommonDimensions(int eventId) {
            // Each call takes a fresh key from the pool, filled with the network access and
            // subtype and the user id and nick at call time, so the key, and with it the bucket,
            // differs whenever network or user state differs.
            CommonDimensions eventKey = ObjectPool.getInstance().acquire(CommonDimensions.class);
            eventKey.setValue(UTLogFieldsScheme.ACCESS.toString(), NetworkStatusReceiver.getAccess());
            eventKey.setValue(UTLogFieldsScheme.ACCESS_SUBTYPE.toString(), NetworkStatusReceiver.getAccessSubtype());
            eventKey.setValue(UTLogFieldsScheme.USERID.toString(), UTMiniShareData.getUTFieldValue(null, UTLogFieldsScheme.USERID.toString()));
            eventKey.setValue(UTLogFieldsScheme.USERNICK.toString(), UTMiniShareData.getUTFieldValue(null, UTLogFieldsScheme.USERNICK.toString()));
            // 保存事件ID
            eventKey.setValue(UTLogFieldsScheme.EVENTID.toString(), String.valueOf(eventId));
            // 添加一个fuamf
            eventKey.setValue("_fuamf", "_fuamf");
            return eventKey;
      }

      /**
       * 记录成功事件
       * @param eventId 事件ID
       * @param page 页面
       * @param monitorPoint 监控点
       * @param arg 监控点参数
       */
      public void recordAlarm(int eventId, String page, String monitorPoint, String arg) {

            CommonDimensions eventKey = buildCommonDimensions(eventId);
            // getEvent either keeps eventKey as a map key or returns it to the pool, so eventKey
            // must not be used after this call.
            AlarmAggregate alarmAggregate = (AlarmAggregate) getEvent(eventKey, page, monitorPoint, arg, AlarmAggregate.class);
            // getEvent returns null when page or monitorPoint is blank or the key has no event id;
            // the aggregate is then skipped but the debug flowback below still runs.
            if (alarmAggregate != null) {
                  alarmAggregate.addSuccess();
            }

            // 调试模式下的回流
            if (UTMiniShareData.isRealtimeDebug()) {
                  // The flowback event always uses event id 6699, not the eventId argument, and
                  // carries only the success flag.
                  AlarmEvent event = ObjectPool.getInstance().acquire(AlarmEvent.class, 6699, page, monitorPoint, arg);
                  event.markSuccess();

                  HitUploader.uploadFlowback(event);
            }
      }

      /**
       * 记录失败事件
       */
      public void recordAlarmWithError(int eventId, String page, String monitorPoint, String arg, String errorCode, String errorMsg) {

            CommonDimensions eventKey = buildCommonDimensions(eventId);
            AlarmAggregate alarmAggregate = (AlarmAggregate) getEvent(eventKey, page, monitorPoint, arg, AlarmAggregate.class);
            if (alarmAggregate != null) {
                  // A failure adds to the error count and also records the code and message as
                  // detail on the same aggregate.
                  alarmAggregate.addError();
                  alarmAggregate.addErrorDetail(errorCode, errorMsg);
            }

            // 调试模式下的回流
            if (UTMiniShareData.isRealtimeDebug()) {
                  // Built the same way as the success flowback, but with the error flag and detail
                  // set instead.
                  AlarmEvent event = ObjectPool.getInstance().acquire(AlarmEvent.class, 6699, page, monitorPoint, arg);
                  event.setError(errorCode, errorMsg);

                  // 上传回流数据
                  HitUploader.uploadFlowback(event);
            }
      }

      /**
       * 计数器
       */
      public void recordCounter(int eventId, String page, String monitorPoint, String arg, double value) {

            CommonDimensions eventKey = buildCommonDimensions(eventId);
            CountingMeasure countingMeasure = (CountingMeasure) getEvent(eventKey, page, monitorPoint, arg, CountingMeasure.class);
            if (countingMeasure != null) {
                  // The value is handed to the counter aggregate for this point and arg.
                  countingMeasure.addValue(value);
            }

            // 调试模式下的回流
            if (UTMiniShareData.isRealtimeDebug()) {
                  // As with alarms, the flowback uses event id 6699 and a single CounterEvent
                  // carrying only this value.
                  CounterEvent event = ObjectPool.getInstance().acquire(CounterEvent.class, 6699, page, monitorPoint, arg);
                  event.setValue(value);

                  // 上传回流数据
                  HitUploader.uploadFlowback(event);
            }
      }

      /**
       * 记录统计事件
       */
      public void recordStat(int eventId, String page, String monitorPoint, MeasureValues measureValues, ValueBag dimensionValues) {

            // 查询指标集合
            Metric metric = MetricRepository.getRepo().getMetric(page, monitorPoint);
            // Without a registered metric for page and point, nothing is aggregated and no
            // flowback is sent.
            if (metric != null) {

                  // 常量Measure和Dimension的值需要填充.
                  if (metric.getDimensionSet() != null) {
                        // Both fills run before addStat and before the flowback copies, so both
                        // see bags that already hold the constant entries.
                        metric.getDimensionSet().setConstantValue(dimensionValues);
                  }
                  if (metric.getMeasureSet() != null) {
                        metric.getMeasureSet().setConstantValue(measureValues);
                  }

                  CommonDimensions eventKey = buildCommonDimensions(eventId);
                  // Stat lookups always pass a null arg.
                  StatAggregate statAggregate = (StatAggregate) getEvent(eventKey, page, monitorPoint, null, StatAggregate.class);
                  if (statAggregate != null) {
                        statAggregate.addStat(dimensionValues, measureValues);
                  }

                  // 调试模式下的回流
                  if (UTMiniShareData.isRealtimeDebug()) {
                        // Acquired with only id, page and point, so the flowback event has no arg.
                        StatEvent2 statEvent = ObjectPool.getInstance().acquire(StatEvent2.class, 6699, page, monitorPoint);
                        // The setters wrap the given maps in freshly pooled bags that the stat
                        // event owns and releases in its clean.
                        statEvent.setMeasureValues(measureValues);
                        statEvent.setDimensionValues(dimensionValues);

                        // 上传回流数据
                        HitUploader.uploadFlowback(statEvent);
                  }
            }
      }

      /**
       * 记录事务度量信息
       */
      public void recordTransactionMeasure(Integer eventId, String page, String monitorPoint, String measureName) {

            // The transaction id is read from the metric registered for page and point; with no
            // metric or no id, the call does nothing.
            String transactionId = getTransactionId(page, monitorPoint);
            if (transactionId != null) {
                  updateTransactionMeasure(transactionId, eventId, page, monitorPoint, measureName);
            }
      }

      /**
       * 记录度量信息
       */
      public void updateTransactionMeasure(String transactionId, Integer eventId, String page, String monitorPoint, String measureName) {

            // 验证measure是否有效
            Metric metric = MetricRepository.getRepo().getMetric(page, monitorPoint);
            if (metric != null) {
                  // Only measures declared in the metric's measure set are recorded; an unknown
                  // name creates no transaction.
                  if (metric.getMeasureSet() != null && metric.getMeasureSet().getMeasure(measureName) != null) {
                        TransactionEvent transactionEvent;
                        // The lock makes get-or-create atomic, so two threads with one transaction
                        // id cannot create two events. updateTransactionDimensions takes the same
                        // lock.
                        synchronized (TransactionEvent.class) {
                              transactionEvent = transactionEvents.get(transactionId);
                              if (transactionEvent == null) {
                                    transactionEvent = ObjectPool.getInstance().acquire(TransactionEvent.class, eventId, page, monitorPoint);
                                    transactionEvents.put(transactionId, transactionEvent);
                              }
                        }

                        // addMeasure runs outside the lock, on the event that is now in the map.
                        transactionEvent.addMeasure(measureName);
                  }
            }
      }

      /**
       * 结束该监控点当前的事务
       */
      public void finishTransaction(String page, String monitorPoint, String measureName) {
            String transactionId = getTransactionId(page, monitorPoint);
            if (transactionId != null) {

                  // Passing true also clears the metric's transaction id once the transaction
                  // actually ends.
                  endTransaction(transactionId, measureName, true);
            }
      }

      /**
       * 事务结束
       */
      public void endTransaction(String transactionId, String measureName, boolean resetId) {

            TransactionEvent transactionEvent = transactionEvents.get(transactionId);
            // The transaction ends only once isMeasureDone reports the named measure finished;
            // until then it stays pending and this call has no effect.
            if (transactionEvent != null && transactionEvent.isMeasureDone(measureName)) {

                  // 删除事务事件
                  transactionEvents.remove(transactionId);
                  // Callers that pass false keep the metric's current transaction id after this
                  // transaction ends.
                  if (resetId) {
                        // 清空监控点事务ID
                        resetTransactionId(transactionEvent.page, transactionEvent.monitorPoint);
                  }

                  // 从transactionEvent获取度量并记录统计
                  recordStat(transactionEvent.eventId, transactionEvent.page, transactionEvent.monitorPoint, transactionEvent.getMeasures(), transactionEvent.getDimensions());

                  // 回收
                  ObjectPool.getInstance().release(transactionEvent);
            }
      }

      /**
       * 更新事务维度信息
       */
      public void updateTransactionDimensions(String transactionId, Integer eventId, String page, String monitorPoint, ValueBag dimensionValues) {
            TransactionEvent transactionEvent;
            // Unlike updateTransactionMeasure, no metric check is made here, so dimensions can
            // open a transaction for any page and point.
            synchronized (TransactionEvent.class) {
                  transactionEvent = transactionEvents.get(transactionId);
                  if (transactionEvent == null) {
                        transactionEvent = ObjectPool.getInstance().acquire(TransactionEvent.class, eventId, page, monitorPoint);
                        transactionEvents.put(transactionId, transactionEvent);
                  }
            }

            // 更新维度信息
            transactionEvent.setDimensions(dimensionValues);
      }

      /**
       * 获取transaction id
       */
      private String getTransactionId(String page, String monitorPoint) {

            Metric metric = MetricRepository.getRepo().getMetric(page, monitorPoint);
            // Null when the page and point have no registered metric.
            return metric != null ? metric.getTransactionId() : null;
      }

      /**
       * 清空该监控点事务ID
       */
      private void resetTransactionId(String page, String monitorPoint) {

            Metric metric = MetricRepository.getRepo().getMetric(page, monitorPoint);
            if (metric != null) {
                  // Missing metrics are skipped silently.
                  metric.resetTransactionId();
            }
      }

      /**
       * 根据key获取对应的bucket，没有则自动创建，再从bucket中获取事件
       */
      private MonitorEvent getEvent(CommonDimensions key, String page, String monitorPoint, String arg, Class<? extends MonitorEvent> eventClass) {
            // Invalid page or point gives null without touching the bucket map.
            if (!StringUtil3.hasText(page) || !StringUtil3.hasText(monitorPoint)) {
                  // 针对公共字段没有值的情况，暂时丢弃而不影响其他正常的.
                  return null;
            }

            // The event id is taken from the key, not passed in, so the key alone decides both the
            // bucket and the id.
            Integer eventId = key.getEventId();
            if (eventId == null) {
                  return null;
            }
            MonitorEvent event = null;

            EventBucket bucket;
            // Locking the map keeps get-or-create atomic and keeps it from overlapping drainEvents
            // and countEvents.
            synchronized (eventBuckets) {
                  bucket = eventBuckets.get(key);
                  // A new key becomes the map's own key; on a hit, the bucket already has a key,
                  // so the passed one goes back to the pool.
                  if (bucket == null) {
                        bucket = ObjectPool.getInstance().acquire(EventBucket.class);
                        eventBuckets.put(key, bucket);
                  } else {
                        // 【注意】如果key不会被缓存,则释放之.
                        ObjectPool.getInstance().release(key);
                  }
            }

            // The bucket finds or creates the event of eventClass for this id, page, point and
            // arg, outside the map lock.
            event = bucket.getEvent(eventId, page, monitorPoint, arg, eventClass);
            return event;
      }

      /**
       * 处理事件
       */
      private void processEvent(EventType type, CommonDimensions key, MonitorEvent event) {
            if (type == null || event == null || event.page == null || event.monitorPoint == null || key == null) {
                  // 缺少页面或者监控点的直接丢弃
                  return;
            }

            // Each case asks for the aggregate class that matches its event type, and casts the
            // event to the type that recordFromMap built for it.
            switch (type) {
                  case ALARM:
                        AlarmAggregate alarmAggregate = (AlarmAggregate)getEvent(key, event.page, event.monitorPoint, event.arg, AlarmAggregate.class);
                        if (alarmAggregate != null) {
                              AlarmEvent alarmEvent = (AlarmEvent)event;
                              // 成功的情况
                              if (alarmEvent.getSuccessFlag() != 0) {
                                    alarmAggregate.addSuccess();
                              }
                              // 错误的情况
                              if (alarmEvent.getErrorFlag() != 0) {
                                    alarmAggregate.addError();
                                    alarmAggregate.addErrorDetail(alarmEvent.getErrorCode(), alarmEvent.getErrorMsg());
                              }
                        }
                        break;
                  case COUNTER:
                  case OFFLINE_COUNTER:
                        CountingMeasure countingMeasure = (CountingMeasure)getEvent(key, event.page, event.monitorPoint, event.arg, CountingMeasure.class);
                        if (countingMeasure != null) {
                              CounterEvent counterEvent = (CounterEvent)event;
                              // 累加值
                              countingMeasure.addValue(counterEvent.getValue());
                        }
                        break;
                  case STAT:
                        StatAggregate statAggregate = (StatAggregate)getEvent(key, event.page, event.monitorPoint, event.arg, StatAggregate.class);
                        if (statAggregate != null) {
                              StatEvent2 statEvent = (StatEvent2)event;
                              statAggregate.addStat(statEvent.getDimensionValues(), statEvent.getMeasureValues());
                        }
                        break;
                  default:
                        break;
            }

            // 如果已经达到设置的阈值,则立即触发上传操作
            Integer eventSize = countEvents(type.getEventId());

            AppLogger.debug(type.toString() + " event size:" + eventSize);

            // Strictly greater: with a trigger count of 10, the flush happens on the 11th event,
            // not the 10th.
            if (eventSize > type.getTriggerCount()) {
                  AppLogger.debug(type.toString() + " event size exceed trigger count.");

                  // 触发上传
                  flushEvents(type.getEventId());
            }

            // 释放事件
            ObjectPool.getInstance().release(event);
      }

      /**
       * 从map中构建事件并处理之
       */
      public void recordFromMap(Map<String,String> values) {

            // 1、根据values构建公共维度
            CommonDimensions eventKey = ObjectPool.getInstance().acquire(CommonDimensions.class, values);
            // The key is filled from the same map, so its event id comes from those values.
            Integer eventId = eventKey.getEventId();
            if (eventId != null) {

                  // 从事件ID来判断事件类型
                  EventType type = EventType.fromId(eventId);
                  if (type != null) {
                        // 根据不同的事件类型来进行聚合
                        MonitorEvent currEvent = null;
                        switch (type) {
                              case ALARM:
                                    currEvent = AlarmEvent.fromMap(values);
                                    break;
                              case COUNTER:
                              case OFFLINE_COUNTER:
                                    currEvent = CounterEvent.fromMap(values);
                                    break;
                              case STAT:
                                    // Null when no metric is registered for the page and point, in
                                    // which case nothing is processed.
                                    currEvent = StatEvent2.fromMap(values);
                                    break;
                              default:
                                    break;
                        }

                        if (currEvent != null) {
                              // 触发事件处理函数
                              processEvent(type, eventKey, currEvent);
                        }
                  }
            }
      }

      /**
       * 将bucket中的事件都取出来
       */
      public Map<CommonDimensions, List<MonitorEvent>> drainEvents(int eventType) {
            Map<CommonDimensions, List<MonitorEvent>> events = new HashMap<>();
            synchronized (eventBuckets) {
                  // The keys are copied first so entries can be removed during the loop; the whole
                  // drain holds the lock that getEvent uses for bucket lookups.
                  List<CommonDimensions> keys = new ArrayList<>(eventBuckets.keySet());
                  for (CommonDimensions key : keys) {
                        if (key.getEventId() == eventType) {
                              EventBucket bucket = eventBuckets.get(key);
                              // The matched keys and their event lists move into the result, and
                              // the buckets leave the map, so later events start new buckets.
                              events.put(key, bucket.getEvents());
                              eventBuckets.remove(key);
                        }
                  }
                  return events;
            }
      }

      /**
       * 统计事件个数
       */
      public Integer countEvents(int eventType) {
            int eventSize = 0;
            synchronized (eventBuckets) {
                  List<CommonDimensions> keys = new ArrayList<>(eventBuckets.keySet());
                  for (CommonDimensions key : keys) {
                        if (key.getEventId() == eventType) {
                              EventBucket bucket = eventBuckets.get(key);
                              // Adds each matching bucket's event count; the copied key list
                              // mirrors drainEvents.
                              eventSize += bucket.getEventCount();
                        }
                  }
            }
            return eventSize;
      }

      /**
       * 清理超时的事务事件
       */
      public void cleanTimeoutTransactions() {

            // 获取所有事务事件
            List<String> keys = new ArrayList<>(transactionEvents.keySet());
            for (String transactionId : keys) {
                  TransactionEvent transactionEvent = transactionEvents.get(transactionId);
                  if(transactionEvent != null && transactionEvent.isTimeout()) {

                        // 清理事务事件
                        AppLogger.debug("clean timeout event. transactionId:" + transactionId);
                        // A timed-out transaction is dropped without being turned into a stat.
                        transactionEvents.remove(transactionId);
                  }
            }
      }

      /**
       * 立即触发上传
       */
      public void flushEvents(int eventId) {

            // 取出所有的事件.
            Map<CommonDimensions, List<MonitorEvent>> events = drainEvents(eventId);
            // 上报事件
            HitUploader.uploadGrouped(events);
      }
}
