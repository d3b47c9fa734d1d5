/*
 * Tracks one timed statistic instance under a random UUID and forwards begin and end measures,
 * plus the dimensions gathered so far, to EventRecorder. begin and end do nothing unless
 * monitoring is enabled, the stat type is open and the module and point pair is sampled. Any
 * Throwable they raise is reported rather than thrown. Dimensions are guarded by a private lock
 * because they can be added while report is reading them.
 */
package unnamed;

import java.util.UUID;

public class StatEvent {

    private Integer eventId;
    private String module;
    private String monitorPoint;
    private final String instanceId;
    private ValueBag dimensions;
    private Object lock;

    StatEvent(Integer eventId, String module, String monitorPoint, ValueBag dimensions) {
        this.eventId = eventId;
        this.module = module;
        this.monitorPoint = monitorPoint;
        // A fresh UUID for each instance keys every EventRecorder call, so two events with the
        // same module and point stay separate.
        this.instanceId = UUID.randomUUID().toString();
        this.dimensions = dimensions;
        lock = new Object();
    }

    /**
     * add a measure when stat start
     */
    public void begin(String measureName) {
        try {
            if (MonitorConfig.enabled) {
                AppLogger.debug("statEvent begin. module: " + module + " monitorPoint: " + monitorPoint + " measureName: " + measureName);
                if (EventType.STAT.isOpen() && ConfigManager.isSampled(EventType.STAT, module, monitorPoint)) {
                    EventRecorder.getInstance().updateTransactionMeasure(instanceId, eventId, module, monitorPoint, measureName);
                    // begin sends the dimensions after the measure update, while end sends them
                    // before endTransaction, so the latest dimensions are recorded before the
                    // transaction is ended.
                    report();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * add a measure when stat ended
     */
    public void end(String measureName) {
        try {
            if (MonitorConfig.enabled) {
                AppLogger.debug("statEvent end. module: " + module + " monitorPoint: " + monitorPoint + " measureName: " + measureName);
                if (EventType.STAT.isOpen() && ConfigManager.isSampled(EventType.STAT, module, monitorPoint)) {
                    report();
                    EventRecorder.getInstance().endTransaction(instanceId, measureName, false);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    private void report() {
        synchronized (lock) {
            if (dimensions != null) {
                // A new ValueBag filled from the dimensions is passed, rather than the shared
                // instance.
                EventRecorder.getInstance().updateTransactionDimensions(instanceId, eventId, module, monitorPoint, ValueBag.create().addValues(dimensions));
            }
        }
    }

    /**
     * add dimensions when stat start
     */
    public void addDimensionValues(ValueBag dimension) {
        synchronized (lock) {
            if (dimensions == null) {
                // The first bag passed in is kept by reference, so later additions also go into
                // the caller's bag.
                dimensions = dimension;
            } else {
                dimensions.addValues(dimension);
            }
        }
    }

    /**
     * add a dimension when stat start
     */
    public void addDimensionValues(String dimensionName, String dimensionValue) {

        synchronized (lock) {
            if (dimensions == null) {
                // A pooled bag is acquired only when no dimensions exist yet.
                dimensions = ObjectPool.getInstance().acquire(ValueBag.class);
            }
            dimensions.setValue(dimensionName, dimensionValue);
        }

    }
}
