/*
 * Forwards statistics events to the TBS.Ext class by reflection, so this code needs no
 * compile-time link to that class and turns into a no-op when it is absent. Each commit overload
 * asks its own getter for a commitEvent signature, which is looked up once and cached in a static
 * Method plus a done flag, then invokes it with cls as the target. All three getters assign the
 * shared cls field. Every lookup or invocation failure is logged and swallowed, and unInit clears
 * the done flags so the next commit repeats the lookup.
 */
package mtopsdk.common.util;

import java.lang.reflect.Method;

/**
 * 对使用到的com.taobao.statistic.TBS.Ext接口基于反射进行调用
 */
public class UTAdapter {

    private static final String     TAG                       = "mtopsdk.UTAdapter";

    /** 页面名前缀 */
    private static final String     MTOPSDK_UT_TAG_PREFIX     = "MTOPSDK.";
    /** 默认页面名称 */
    private static final String     MTOPSDK_UT_TAG            = "MTOPSDK";

    /**
     * Event ids that callers pass as eventId to the commit overloads.
     */
    public static final int         MTOPSDK_EVENT_PERFORMANCE = 64301;
    public static final int         MTOPSDK_EVENT_CACHE       = 64302;
    public static final int         MTOPSDK_EVENT_FILE_UPLOAD = 64303;

    public static final int         MTOPSDK_EVENT_LINK_MULTIPLEXING = 64350;
    public static final int         MTOPSDK_EVENT_PERFORMANCE_STATISTICS = 64351;

    public static final int         MTOPSDK_EVENT_ERROR_COMMON = 64390;
    public static final int         MTOPSDK_EVENT_ERROR = 64391;

    /**
     * TBS$Ext class as loaded by whichever getter ran most recently; it stays null if loading
     * never succeeded, and then every commit skips the invoke.
     */
    private static Class<?> cls = null;
    /**
     * Reports under the default page name; unlike the other overloads, a failure here is logged at
     * info level rather than error.
     */
    public static void commit(int eventId, String msg) {
        try {
            Object[] args = new Object[] { MTOPSDK_UT_TAG, eventId, msg };
            // getMethod() must be called before cls is tested because it is what loads cls; with
            // && a null method ends the check early.
            if (null != getMethod() && null != cls) {
                // args spreads into commitEvent(String, int, Object), with eventId autoboxed to
                // Integer.
                commitMethod.invoke(cls, args);
            }
        } catch (Exception e) {
            TBSdkLog.i(TAG,StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(int eventId, String msg) failed ---"));
        }
    }

    public static void commit(String pageName, int eventId, String msg) {
        try {
            // The prefix keeps page names in one namespace, e.g. "Detail" becomes
            // "MTOPSDK.Detail"; a null pageName becomes "MTOPSDK.null" through string
            // concatenation.
            pageName = MTOPSDK_UT_TAG_PREFIX + pageName;
            Object[] args = new Object[] { pageName, eventId , msg};
            if(null != getMethod() && null != cls) {
                commitMethod.invoke(cls, args);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(String pageName,int eventId, String msg) failed ---"));
        }
    }

    /**
     * 通过反射调用 TBS.Ext.commitEvent(String, int, Object, Object, Object, String...)
     */
    public static void commit(String pageName, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
        // The varargs array args is one element of argsO, so reflection passes it as the single
        // String[] parameter instead of spreading it.
        try {
            Object[] argsO = new Object[] { pageName, eventId, arg1, arg2, arg3, args };
            // The type array is built on every call but is used only by the first lookup; later
            // calls get the cached method whatever types are passed.
            if(null != getNetPerfMethod(new Class[]{String.class, int.class, Object.class, Object.class, Object.class, String[].class})
                    && null != cls) {
                netPerfCommitMethod.invoke(cls, argsO);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(String pageName,int eventId, Object arg1,Object arg2,Object arg3,String ... kvs) failed ---"));
        }
    }

    /**
     * 通过反射调用 TBS.Ext.commitEvent(int, Object, Object, Object)
     */
    public static void commit(int eventId, Object arg1, Object arg2, Object arg3) {
        try {
            // Same pattern without a page name, resolving commitEvent(int, Object, Object,
            // Object).
            Object[] args = new Object[] { eventId, arg1, arg2, arg3 };
            if(null != getNetExcepMethod(new Class[]{ int.class, Object.class, Object.class, Object.class})
                    && null != cls) {
                netExcepCommitMethod.invoke(cls, args);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, StackTraceUtil.getCustomStackTrace(e, "UTAdapter commit(int eventId, Object arg1,Object arg2,Object arg3) failed---"));
        }
    }

    private static Method commitMethod = null;
    /**
     * Becomes true after the first lookup even if it failed, so a missing class is searched for
     * only once until unInit.
     */
    private static boolean getMethod = false;
    public static Method getMethod() {

        if (getMethod) {
            return commitMethod;
        }

        try {
            Class<?>[] args = new Class[] { String.class, int.class, Object.class };
            // Uses the class loader that loaded UTAdapter; "$Ext" is the binary name of the nested
            // class Ext inside TBS.
            cls = UTAdapter.class.getClassLoader().loadClass("com.taobao.statistic.TBS$Ext");
            if(null != cls) {
                commitMethod = cls.getDeclaredMethod("commitEvent", args);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(String, int, Object)\" Method ---"));
        }
        // Set after the try whatever the outcome, which caches a failed lookup as a null method.
        getMethod = true;
        return commitMethod;
    }

    private static Method netPerfCommitMethod = null;
    /**
     * Done flag for the six-parameter lookup, kept separate so each signature is resolved on its
     * own.
     */
    private static boolean netPerfGetMethod = false;
    public static Method getNetPerfMethod(Class<?>[] args) {

        if (netPerfGetMethod ) {
            return netPerfCommitMethod;
        }

        try {
            cls = UTAdapter.class.getClassLoader().loadClass("com.taobao.statistic.TBS$Ext");
            if(null != cls) {
                netPerfCommitMethod = cls.getDeclaredMethod("commitEvent", args);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(String, int, Object, Object, Object, String...)\" Method ---"));
        }
        netPerfGetMethod = true;
        return netPerfCommitMethod;
    }

    private static Method netExcepCommitMethod = null;
    /**
     * Done flag for the four-parameter lookup; it follows the same once-only rule as the other
     * two.
     */
    private static boolean netExcepGetMethod = false;
    public static Method getNetExcepMethod(Class<?>[] args) {
        if (netExcepGetMethod) {
            return netExcepCommitMethod;
        }

        try {
            cls = UTAdapter.class.getClassLoader().loadClass("com.taobao.statistic.TBS$Ext");
            if(null != cls) {
                netExcepCommitMethod = cls.getDeclaredMethod("commitEvent", args);
            }
        } catch (Exception e) {
            TBSdkLog.e(TAG, StackTraceUtil.getCustomStackTrace(e, "Connot Found \"TBS.Ext.commitEvent(int, Object, Object, Object)\" Method ---"));
        }
        netExcepGetMethod = true;
        return netExcepCommitMethod;
    }

    /**
     * Clears only the done flags; the next call to each getter loads the class and looks up the
     * method again.
     */
    public static void unInit(){
        getMethod = false;
        netPerfGetMethod = false;
        netExcepGetMethod = false;
    }
}
