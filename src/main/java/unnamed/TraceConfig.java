/*
 * Holds process-wide switches and host lists for traffic tracing and colouring; all state is
 * static, and getInstance lazily creates one shared handle with double-checked locking on a
 * volatile field. Setters return this for chaining. Turning a switch off clears its host set,
 * while setting hosts only adds lowercased non-blank entries and never removes any. Host checks
 * lowercase the query and match it exactly against the set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 * traffic trace config
 */
public class TraceConfig {
    private static boolean   traceOpen    = false; // 总开关
    private static boolean   colorOpen    = false; // 染色流量开关
    private static Set<String> traceHosts = new HashSet<String>();
    private static Set<String> colorHosts = new HashSet<String>(); // 染色域名

    /**
     * Volatile so a thread reading it outside the lock sees a fully built instance.
     */
    private static volatile TraceConfig instance = null;

    private TraceConfig() {
    }

    public static TraceConfig getInstance() {
        if (instance == null) {
            synchronized (TraceConfig.class) {
                if (instance == null) {
                    instance = new TraceConfig();
                }
            }
        }
        return instance;
    }

    public boolean isTraceOpen() {
        return traceOpen;
    }

    public TraceConfig setTraceOpen(boolean open) {
        traceOpen = open;
        if (!traceOpen) {
            // Switching off also forgets the trace hosts, so reopening needs setTraceHosts again.
            traceHosts.clear();
        }
        TBSdkLog.d("ANet.TraceConfig", "[setTraceOpen] traceOpen=" + open);
        return this;
    }

    public boolean isColorOpen() {
        return colorOpen;
    }

    public TraceConfig setColorOpen(boolean open) {
        colorOpen = open;
        if (!colorOpen) {
            colorHosts.clear();
        }
        TBSdkLog.d("ANet.TraceConfig", "[setColorOpen] colorOpen=" + open);
        return this;
    }

    @Deprecated
    public String getDebugId() {
        return "";
    }

    @Deprecated
    public TraceConfig setDebugId(String id) {
        return this;
    }

    /**
     * Returns the live static set, so changes made through it affect matching directly.
     */
    public Set<String> getTraceHosts() {
        return traceHosts;
    }

    public Set<String> getColorHosts() {
        return colorHosts;
    }

    public TraceConfig setColorHosts(Set<String> set) {
        if (set != null) {
            for (String host : set) {
                // Skips null or blank hosts; e.g. {"Foo.Bar", " "} adds only foo.bar.
                if (!StringUtils.isNotBlank(host)) {
                    continue;
                }
                colorHosts.add(host.toLowerCase());
            }
            TBSdkLog.d("ANet.TraceConfig", "[setColorHosts] colorHosts=" + set);
        }
        return this;
    }

    public TraceConfig setTraceHosts(Set<String> hosts) {
        if (hosts != null) {
            for (String host : hosts) {
                if (!StringUtils.isNotBlank(host)) {
                    continue;
                }

                traceHosts.add(host.toLowerCase());
            }
            TBSdkLog.d("ANet.TraceConfig", "[setTraceHosts] traceHosts=" + hosts);
        }
        return this;
    }

    public boolean isMatchColorHost(String host) {
        // A blank host or an empty set gives false without any lookup.
        return StringUtils.isNotBlank(host) && !colorHosts.isEmpty() ? colorHosts.contains(host.toLowerCase())
                : false;
    }

    public boolean isMatchTraceHost(String host) {
        return StringUtils.isNotBlank(host) && !traceHosts.isEmpty() ? traceHosts.contains(host.toLowerCase())
                : false;
    }

}
