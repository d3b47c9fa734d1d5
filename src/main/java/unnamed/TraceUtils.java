/*
 * Decides whether a request should be traced or coloured, using TraceConfig, and writes a finished
 * TraceRecord2 to an external trace logger reached by reflection. The logger class and its write
 * and parameter-map methods are looked up on first use by writeTraceLog or getParamsMap. After
 * that attempt loadPending is false, so a failed lookup leaves the methods null and later calls do
 * nothing or return null.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

public final class TraceUtils {

    private static Method  writeMethod     = null;

    private static Method  getParamsMethod = null;

    /**
     * Cleared after the first load attempt, successful or not, so a failed lookup is not retried.
     */
    private static boolean loadPending      = true;                                              // 仅加载一次方法

    /**
     * Captured at class init; TraceConfig keeps its state in static fields, so this handle always
     * reflects current settings.
     */
    private static TraceConfig traceConfig = TraceConfig.getInstance();

    private TraceUtils() {
    }

    public static boolean isValidTrace(TraceRecord2 trace) {
        return null != trace && StringUtils.isNotBlank(trace.getUrl());
    }

    public static boolean isNeedTrace(TraceRecord2 trace) {
        // matchHost lets onTraceRequest switch tracing off per request for hosts outside the trace
        // list.
        return traceConfig.isTraceOpen() && null != trace && trace.isMatchHost();
    }

    public static boolean isNeedColor(String host) {
        return traceConfig.isColorOpen() && traceConfig.isMatchColorHost(host);
    }

    /**
     * 流量跟踪日志输出
     */
    public static void trace(TraceRecord2 traceRecord) {
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d("ANet.TraceUtils", "[TraceRecord] --- " + "  " + traceRecord);
        }

        // Records without a URL are only debug-logged, not written.
        if (isValidTrace(traceRecord)) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("url", traceRecord.getUrl());
            map.put("requestHeaders", traceRecord.getRequestHeaders());
            map.put("requestBody", traceRecord.getRequestBody());
            map.put("responseCode", traceRecord.getStatusCode());
            map.put("responseHeaders", traceRecord.getResponseHeaders());
            map.put("responseBody", traceRecord.getResponseBody());
            writeTraceLog("MTOP", map);
        }
    }

    /**
     * 通过反射调用TraceLog.write输出跟踪日志
     */
    public static void writeTraceLog(String logger, Map<String, Object> map) {
        if (loadPending && null == writeMethod) {
            loadTraceLogMethods();
        }

        if (null != writeMethod) {
            try {
                // The method is static, so the receiver is null; invocation errors are logged and
                // swallowed.
                writeMethod.invoke(null, logger, map);
            } catch (Throwable e) {
                TBSdkLog.w("ANet.TraceUtils", "invoke write(String,Map<String,Object>) error --" + e.toString());
            }
        }
    }

    /**
     * 鹰眼参数获取
     */
    public static Map<String, String> getParamsMap() {
        if (loadPending && null == getParamsMethod) {
            loadTraceLogMethods();
        }

        if (null != getParamsMethod) {
            try {
                // Returns null on lookup or invocation failure, so callers must handle a null map.
                return (Map<String, String>) getParamsMethod.invoke(null, (Object[]) null);
            } catch (Throwable e) {
                TBSdkLog.w("ANet.TraceUtils", "invoke getEagleEyeParamsMap() error --" + e.toString());
            }
        }

        return null;
    }

    /**
     * 反射加载TraceLog的相关方法
     */
    private static void loadTraceLogMethods() {
        ClassLoader appContextClassLoader = TraceUtils.class.getClassLoader();
        try {
            Class traceClazz = appContextClassLoader.loadClass("com.taobao.tao.log.trace.TraceLog");
            if (null != traceClazz) {
                // If write resolves but the second lookup throws, writeMethod stays set and only
                // getParamsMethod remains null.
                writeMethod = traceClazz.getDeclaredMethod("write", new Class[] { String.class, Map.class });
                getParamsMethod = traceClazz.getDeclaredMethod("getEagleEyeParamsMap", (Class[]) null);
            }
        } catch (ClassNotFoundException e) {
            TBSdkLog.w("ANet.TraceUtils", "[getTraceLogMethod]  can't load class [com.taobao.tao.log.trace.TraceLog]");
        } catch (NoSuchMethodException e) {
            TBSdkLog.w("ANet.TraceUtils", "[getTraceLogMethod]  can't get method ." + e);
        } catch (Throwable e) {
            // ignore
        }

        loadPending = false;
    }
}
