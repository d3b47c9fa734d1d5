/*
 * Static helpers for the payment client's global setup. The application Context comes from
 * APadApplication, the server address is loaded from a string resource into
 * GlobalConstant.HTTP_URL, host names are resolved to IP strings, and a default uncaught-exception
 * handler is chained in to record crashes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alipay.android.app.pay.GlobalConstant;
import com.taobao.apad.core.APadApplication;

import java.net.InetAddress;

/**
 * 支付客户端的全局环境：应用Context、设备tid、服务端地址与异常统计
 */
public class GlobalContext {
    private static boolean cutPointRegistered;

    public static Context getContext() {
        return APadApplication.me();
    }

    public static void loadTid(Context context) {
        TidInfo.getTidInfo();
    }

    /**
     * 服务端地址取自资源 mini_http_url
     */
    public static void loadProperties(Context context) {
        GlobalConstant.HTTP_URL = context.getString(ResourceUtil.getStringId("mini_http_url"));
    }

    /**
     * 解析url中主机的IP，失败时为null
     */
    public static String getIpByUrl(String url) {
        try {
            // Exceptions such as UnknownHostException are logged and turned into null.
            return InetAddress.getByName(Uri.parse(url).getHost()).getHostAddress();
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
            return null;
        }
    }

    /**
     * 未捕获的异常先记入统计，再交给原来的处理器
     */
    public static synchronized void registerCutPoint() {
        // The flag, guarded by synchronized, chains the handler in only once however often this is
        // called.
        if (!cutPointRegistered) {
            cutPointRegistered = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    // The crash is recorded first, and then the earlier handler, if any, still
                    // runs, so normal crash handling is kept.
                    StatisticsUtils.UC_JJ_11(e, false);
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            });
        }
    }

    /**
     * 统计点已由StatisticsUtils写入日志；统计服务端不在本项目中，不上传
     */
    public static void uploadLog() {
    }
}
