/*
 * A gate for SDK initialization. init stores the application context, base URL and app key in
 * SDKConfig, sets the flag, then releases the latch so threads blocked in waitInit resume.
 * waitInit blocks for up to 30 seconds and reports whether init has run. destroy clears the flag
 * and installs a fresh latch, so later waits block until the next init.
 */
package android.taobao.common;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * SDK初始化：设置全局的Context、接口地址和appkey，请求前需等待初始化完成
 */
public class TaoSDK {
    private static final long INIT_WAIT_SECONDS = 30;
    private static CountDownLatch initLatch = new CountDownLatch(1);
    private static volatile boolean inited;

    public static void init(Context context, String baseUrl, String appkey) {
        // The application context is stored rather than the one passed in. A null context throws
        // before any state changes.
        SDKConfig.getInstance().setGlobalContext(context.getApplicationContext())
                .setGlobalBaseUrl(baseUrl).setGlobalAppkey(appkey);
        // The flag is set before the countdown, so a woken waiter sees true.
        inited = true;
        initLatch.countDown();
    }

    public static void init(Context context, String baseUrl, String appkey, String userAgent,
            String picPattern) {
        init(context, baseUrl, appkey);
    }

    public static boolean inited() {
        return inited;
    }

    /**
     * 等待初始化完成，超时仍未初始化返回false
     */
    public static boolean waitInit() {
        try {
            // The await result is ignored and the flag decides the return value. An interrupt is
            // re-asserted rather than swallowed.
            initLatch.await(INIT_WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return inited;
    }

    public static synchronized void destroy() {
        inited = false;
        initLatch = new CountDownLatch(1);
    }
}
