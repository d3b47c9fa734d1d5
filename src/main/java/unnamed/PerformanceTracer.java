/*
 * Times named operations. startTrace stores a pending record keyed by type, name and object id.
 * endTrace stamps the record's end, moves it into a TraceStore and may return its duration. Once
 * ten finished records build up, debug mode writes them to CSV asynchronously and normal mode
 * drops them, and both modes discard all pending traces. One lazily created instance, reached
 * through the static wrappers, holds all of this state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class PerformanceTracer {
    private boolean mDebug = false;
    /**
     * Drawn once per instance in the range 0 to 999 and compared with sampleLimit. A limit of 100
     * reports durations for about a tenth of instances, and the default of 1000 reports them for
     * all.
     */
    private int mSampleValue = new Random().nextInt(1000);
    private TraceStore mStore = new TraceStore();
    private ConcurrentHashMap<String, TraceRecord> mTrace = new ConcurrentHashMap<String, TraceRecord>();
    private TraceSettings mSettings = new TraceSettings();

    public static class TraceSettings {
        public String filePath;
        public boolean enabled;
        public int sampleLimit;
    }

    private static PerformanceTracer mInstance;

    private boolean shouldRecord() {
        return (mSampleValue < mSettings.sampleLimit) || mDebug;
    }

    private PerformanceTracer() {
        mSettings.filePath = null;
        mSettings.enabled = true;
        mSettings.sampleLimit = 1000;
    }

    public static PerformanceTracer getInstance() {
        if (mInstance == null) {
            mInstance = new PerformanceTracer();
        }
        return mInstance;
    }

    public void setSettingsImpl(TraceSettings settings) {
        // The caller's object is used directly. It must not be null, since start, end and flush
        // read its fields.
        mSettings = settings;
    }

    public TraceSettings getSettingsImpl() {
        return mSettings;
    }

    public void setDebugModeImpl(boolean debug) {
        mDebug = debug;
    }

    public void startTraceImpl(String type, String name, int objId) {
        if (mDebug || mSettings.enabled) {
            // Keys are plain concatenation, so type a with name bc and type ab with name c share a
            // key for the same id.
            String traceKey = type + name + objId;
            synchronized (this) {
                // 重复start时丢弃已有的Trace
                if (mTrace.containsKey(traceKey)) {
                    // A second start for a key that is already pending drops the pending record
                    // and stores nothing, so the matching end then returns -1.
                    mTrace.remove(traceKey);
                    return;
                }
            }
            mTrace.put(traceKey, new TraceRecord(type, name, objId, System.currentTimeMillis()));
        }
    }

    public long endTraceImpl(String type, String name, int objId) {
        if (mDebug || mSettings.enabled) {
            String traceKey = type + name + objId;
            synchronized (this) {
                if (mTrace.containsKey(traceKey)) {
                    TraceRecord record = mTrace.get(traceKey);
                    record.setEndTime(System.currentTimeMillis());
                    mStore.add(record);
                    mTrace.remove(traceKey);
                    // 达到10个时：DEBUG模式写文件，否则丢弃
                    if (mStore.size() >= 10) {
                        if (mDebug) {
                            // The flush runs later on a background thread and empties the store
                            // itself, so the records stay in the store until then.
                            mStore.flush(mSettings.filePath);
                        } else {
                            mStore.clear();
                        }
                        // Pending traces for every other key are discarded too, so an operation
                        // started before this point ends with -1.
                        mTrace.clear();
                    }

                    // A duration is returned only outside debug mode, while enabled and sampled. A
                    // start at 1000 and end at 1250 returns 250, but the same pair in debug mode
                    // returns -1.
                    return !mDebug && mSettings.enabled && shouldRecord() ? record.getDuration() : -1;
                } else {
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }

    public List<TraceRecord> getLasTraceDatas() {
        ArrayList<TraceRecord> retList = new ArrayList<TraceRecord>();
        synchronized (this) {
            int size = mStore.size();
            int lastNum = 3;
            int count = lastNum;
            if (size < count) {
                count = size;
            }
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    // Walks back from the newest record and inserts each one at the front. With
                    // five records it returns indexes 2, 3 and 4 in that order, and with fewer
                    // than three it returns all of them.
                    retList.add(0, mStore.get(size - i - 1));
                }
            }
        }
        return retList;
    }
    
    // static interface
    public static void startTrace(String type, String name, int objId) {
        getInstance().startTraceImpl(type, name, objId);
    }

    public static long endTrace(String type, String name, int objId) {
        return getInstance().endTraceImpl(type, name, objId);
    }

    public static void setDebugMode(boolean debug) {
        getInstance().setDebugModeImpl(debug);
    }

    public static void setSettings(TraceSettings settings) {
        getInstance().setSettingsImpl(settings);
    }

    public static TraceSettings getSettings() {
        return getInstance().getSettingsImpl();
    }
}
