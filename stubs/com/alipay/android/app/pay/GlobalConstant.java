/*
 * Stand-in for the payment SDK's settings (com.alipay.android.app), which no registry serves. None
 * is built in but the package of the payment service: the host sets them at run time.
 */
package com.alipay.android.app.pay;

public class GlobalConstant {

    public static String APPID;

    public static String API_VERSION;

    public static String HTTP_URL;

    public static String PATH;

    public static String SDK_TYPE;

    public static String UPDATE_OS_TYPE;

    public static String MSP_PACKAGENAME = "com.alipay.android.app";
}
