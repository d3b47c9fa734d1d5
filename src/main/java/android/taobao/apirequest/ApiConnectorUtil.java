/*
 * Reaches into the private internals of platform HttpURLConnection objects by reflection to find
 * the socket-level connection object behind a request. That object is found through getConnObj,
 * which picks a lookup path by API level. Callers use it to measure how long ago a connection was
 * last used, to close it by force, and to mark or detect connections through their stream fields.
 * Lookups that fail are caught and logged, and they yield null, false or 0 rather than throwing.
 * The class also keeps a shared list of hosts and a weakly keyed map of the last use times of
 * connections.
 */
package android.taobao.apirequest;

import android.annotation.SuppressLint;
import android.os.Build;
import android.taobao.util.TaoLog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

public class ApiConnectorUtil {
    private static final String LOG_TAG = "ApiConnectorUtil";
    private static final String HTTP_MONITOR_UTIL = "httpMonitorUtil";
    /**
     * This list is shared across threads; addHost locks on the list itself while it checks for a
     * duplicate and appends.
     */
    public static List<HostPair> hostList = new ArrayList<HostPair>();

    /**
     * Hosts are matched by equals, so a host that is already listed is skipped, and the list is
     * logged only when a host is added.
     */
    public static void addHost(String host) {
        synchronized (hostList) {
            for (HostPair host_pair : hostList) {
                if (host_pair.mHost.equals(host)) {
                    return;
                }
            }
            hostList.add(new HostPair(host, 0L));
            printHostList();
        }
    }

    public static void printHostList() {
        StringBuilder s = new StringBuilder();
        Iterator<HostPair> iterator = hostList.iterator();
        while (iterator.hasNext()) {
            HostPair pair = iterator.next();
            s.append(pair.mHost + "\n");
        }
        TaoLog.Logd("hostPair", s.toString());
    }

    public static void checkTest(HttpURLConnection conn) {
        TaoLog.Logi(LOG_TAG, "socket:" + getConnProperty(conn, "outputStream") + ", ssl:" + getConnProperty(conn, "sslOutputStream"));
    }

    public static class HostPair {
        String mHost;
        long mTime;

        public HostPair(String host, long time) {
            this.mHost = host;
            // Converts nanoseconds to milliseconds. addHost passes 0, so mTime becomes the current
            // nanoTime in ms; for example, 5,000,000,000 ns gives 5000.
            this.mTime = (System.nanoTime() - time) / 1000000L; //返回ms级
        }
    }

    /**
     * 检测connection是否被复用，返回距上次使用的间隔（ms）
     */
    public static ConnReUsedResult isConnReUsedWithWeakMap(HttpURLConnection conn) {
        ConnReUsedResult result = null;
        if (null == conn)
            return result;
        Object connObj = getConnObj(conn);
        if (null == connObj)
            return result;
        // A first sighting stores the time and returns null. A repeat gets the previous time back
        // from put, so with a last time of 2,000,000,000 ns and a current time of 2,350,000,000 ns
        // the result is 350 ms, tagged with the object's identity hash.
        synchronized (connection_hashmap) {
            if (connection_hashmap.containsKey(connObj)) {
                TaoLog.Logd(LOG_TAG, "reused connetion:" + connObj);
                int hashCode = System.identityHashCode(connObj);
                long curTime = System.nanoTime();
                long lastTime = connection_hashmap.put(connObj, curTime);

                long expTime = (curTime - lastTime) / 1000000L; //returns ms
                result = new ConnReUsedResult(hashCode, expTime);
            } else {
                connection_hashmap.put(connObj, System.nanoTime());
                TaoLog.Logd(LOG_TAG, "new connection:" + connObj);
            }
        }

        return result;
    }

    public static void updateConnUsedTimeWithWeakMap(HttpURLConnection conn) {
        if (null == conn)
            return;
        synchronized (connection_hashmap) {
            // Refreshes the timestamp that the next isConnReUsedWithWeakMap call measures from.
            connection_hashmap.put(getConnObj(conn), System.nanoTime());
        }
    }

    /**
     * WeakHashMap holds its keys weakly, so an entry disappears once its connection object is
     * garbage collected, and all access locks on this map.
     */
    static WeakHashMap<Object, Long> connection_hashmap = new WeakHashMap<Object, Long>();

    /**
     * Discards every byte; it only serves as a non-null object to place in a stream field.
     */
    static class FlagOutputStream extends OutputStream {
        @Override
        public void write(int oneByte) {
        }
    }

    /**
     * Returns true only when both the plain and the SSL stream fields are non-null, and logs the
     * connection's identity hash.
     */
    protected static boolean isExceptionConnReused(HttpURLConnection conn) {
        boolean result = false;
        if (getConnProperty(conn, OUTPUTSTREAM_PROP) != null && getConnProperty(conn, "sslOutputStream") != null) {
            result = true;
            TaoLog.Loge(HTTP_MONITOR_UTIL, "exception conn reused!" + ApiConnectorUtil.getConnHashCode(conn));
        }
        return result;
    }

    /**
     * 给连接设置标记输出流
     */
    public static void setHttpExceptionConnFlag(HttpURLConnection conn) {
        if (conn == null) {
            TaoLog.Logi(HTTP_MONITOR_UTIL, "connection is null!");
        }

        // setConnProperty writes only into a field that is still null, so the first call that
        // succeeds places the flag and the second is skipped by ||. This variant tries
        // sslOutputStream first, while the HTTPS variant tries outputStream first.
        if (setConnProperty(conn, "sslOutputStream", new FlagOutputStream()) || setConnProperty(conn, OUTPUTSTREAM_PROP, new FlagOutputStream())) {

        } else {
            TaoLog.Logw(HTTP_MONITOR_UTIL, "set setHttpExceptionConnFlag failed!");
        }
        TaoLog.Logi(LOG_TAG, "set setHttpExceptionConnFlag success!");
    }

    public static void setHttpsExceptionConnFlag(HttpURLConnection conn) {
        if (conn == null) {
            TaoLog.Logi(HTTP_MONITOR_UTIL, "connection is null!");
        }

        if (setConnProperty(conn, OUTPUTSTREAM_PROP, new FlagOutputStream()) || setConnProperty(conn, "sslOutputStream", new FlagOutputStream())) {

        } else {
            TaoLog.Logw(HTTP_MONITOR_UTIL, "set setHttpsExceptionConnFlag failed!");
        }
        TaoLog.Logi(LOG_TAG, "set setHttpsExceptionConnFlag success!");
    }

    /**
     * Returns true only if the named field exists, was null, and has now been set; any reflection
     * error is printed and gives false.
     */
    static boolean setConnProperty(HttpURLConnection conn, String outPorp, Object obj) {
        boolean result = false;

        if (conn == null)
            return result;
        Object connObj = getConnObj(conn);// 获得http引擎 connection
        if (connObj == null)
            return result;

        if (connObj != null) {
            try {
                // getDeclaredField looks only at fields declared by the exact runtime class, not
                // by its superclasses.
                Field field = connObj.getClass().getDeclaredField(outPorp);// 获得Connection类的指定成员变量
                field.setAccessible(true);

                if (field != null && field.get(connObj) == null) {
                    field.set(connObj, obj);
                    result = true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the field's current value, or null when there is no connection object, no such
     * field, or access fails.
     */
    public static Object getConnProperty(HttpURLConnection conn, String prop) {
        Object result = null;

        if (conn == null)
            return result;
        Object connObj = getConnObj(conn);
        if (connObj == null)
            return result;
        if (connObj != null) {
            try {
                Field field = connObj.getClass().getDeclaredField(prop);// 获得Connection类的指定成员变量
                field.setAccessible(true);

                if (field != null) {
                    result = field.get(connObj);// 获得该成员变量的值
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns 0 when there is no connection object or when its identity hash is not positive.
     */
    protected static int getConnHashCode(HttpURLConnection conn) {
        int result = 0;

        Object connObj = getConnObj(conn);// 获得http引擎 connection
        if (connObj != null) {
            int code = System.identityHashCode(connObj);
            if (code > 0)
                result = code;
        }
        return result;
    }

    /**
     * API level 14 is Ice Cream Sandwich. Older versions read fields directly, while newer ones
     * call the getHttpEngine method first.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static Object getConnObj(HttpURLConnection conn) {
        // get connection via reflection
        return Build.VERSION.SDK_INT < 14 ? getConnDownIceCream(conn) : getConnUpIceCream(conn);
    }

    static final String OUTPUTSTREAM_PROP = "outputStream";// http数据输出流

    /**
     * Calls the connection object's declared closeSocketAndStreams method by reflection, and any
     * failure is printed and logged rather than thrown.
     */
    public static void forceCloseConnection(HttpURLConnection conn) {
        if (conn == null) {
            return;
        }
        Object connObj = getConnObj(conn);
        if (connObj != null) {
            try {
                Method mthd = connObj.getClass().getDeclaredMethod("closeSocketAndStreams");// 关闭socket
                mthd.setAccessible(true);
                if (mthd != null) {
                    mthd.invoke(connObj);
                    connObj = null;
                }
                TaoLog.Logw(HTTP_MONITOR_UTIL, "forceclose success:" + System.identityHashCode(connObj));
            } catch (Exception ex) {
                ex.printStackTrace();
                TaoLog.Logw(HTTP_MONITOR_UTIL, "forceclose Exception:" + System.identityHashCode(connObj) + " ," + ex.getMessage());
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private static Object getConnDownIceCream(HttpURLConnection conn) {
        Object result = null;
        try {
            Class c1 = conn.getClass();
            // A missing "connection" field is taken as the HTTPS case, and the lookup then goes
            // through the httpsEngine field instead.
            Field connection = c1.getDeclaredField("connection");//http引擎
            if (connection != null) {
                connection.setAccessible(true);
                result = connection.get(conn);
            }
        } catch (NoSuchFieldException nsfe) {
            TaoLog.Logi(HTTP_MONITOR_UTIL, "https connection");
            result = getHttpsConnDownIceCream(conn);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    @SuppressWarnings("rawtypes")
    private static Object getHttpsConnDownIceCream(HttpURLConnection conn) {
        Object result = null;
        Class c1 = conn.getClass();
        try {
            // Two hops are made: from the wrapper to its engine, then from the engine to its
            // connection field; a null engine leaves the result null.
            Field f1 = c1.getDeclaredField("httpsEngine");
            f1.setAccessible(true);
            Object engine = f1.get(conn);
            if (engine != null) {
                c1 = engine.getClass();
                Field c = c1.getDeclaredField("connection");//http引擎
                if (c != null) {
                    c.setAccessible(true);
                    result = c.get(engine);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    private static Object getConnUpIceCream(HttpURLConnection conn) {
        Object result = null;
        try {
            // getHttpEngine is invoked on the wrapper, and the engine's own "connection" field is
            // then read; each reflective exception is caught separately and gives null.
            Method method = conn.getClass().getDeclaredMethod("getHttpEngine");// 获得HttpURLConnection类的getHttpEngine方法
            method.setAccessible(true);

            Object engine = null;
            if (method != null) {
                engine = method.invoke(conn);// 相当于得到engine 即method.invoke(Object obj, Object... args)
                if (engine != null) {
                    Class c1 = engine.getClass();
                    Field f = c1.getDeclaredField("connection");//http引擎
                    if (f != null) {
                        f.setAccessible(true);
                        result = f.get(engine);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            TaoLog.Logi(HTTP_MONITOR_UTIL, "can't not get field uperIceCream!");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Holds the identity hash and the milliseconds since last use; the two-argument and
     * no-argument constructors set m_isSocketTimeoutReused to 0.
     */
    static class ConnReUsedResult {
        public ConnReUsedResult(int hashCode, long expTime) {
            this(hashCode, expTime, 0);
        }

        public ConnReUsedResult(int hashCode, long expTime, int isSocketTimeoutReused) {
            m_hashCode = hashCode;
            m_exptime = expTime;
            m_isSocketTimeoutReused = isSocketTimeoutReused;
        }

        public ConnReUsedResult() {
            this(0, 0, 0);
        }

        public int m_hashCode;
        public long m_exptime;
        public int m_isSocketTimeoutReused;
    }

    public static void resetRequestConnectionProperty(HttpURLConnection conn, String path) {
    }

    public static void randomThrowSocketTimeoutException(int num) throws SocketTimeoutException {
        Random random = new Random();
        random.setSeed(System.nanoTime());
        // nextInt(num) returns a value from 0 to num-1, so the exception is thrown with
        // probability 1/num, which is 10% for num 10. num must be positive, or nextInt throws
        // IllegalArgumentException.
        int result = random.nextInt(num);
        if (result == 0) {
            TaoLog.Logi("sockettimeout", "random Exception!");
            throw new java.net.SocketTimeoutException("random Exception!");
        }
    }
}
