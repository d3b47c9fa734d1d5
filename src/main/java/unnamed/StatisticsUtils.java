package unnamed;

/**
 * 支付界面的统计点：记录支付与窗体的起始时间，各统计点写入日志
 */
public class StatisticsUtils {
    /**
     * 0 means never started, so elapsed-time values report 0 instead of the time since the epoch.
     */
    private static long payStartTime;
    private static long formStartTime;

    public static void onPayStart() {
        payStartTime = System.currentTimeMillis();
    }

    public static void onFormStart() {
        formStartTime = System.currentTimeMillis();
    }

    /**
     * 当前窗体打开至今的毫秒数，未打开过窗体时为 0
     */
    public static long getFormTimeDistance() {
        return formStartTime == 0 ? 0 : System.currentTimeMillis() - formStartTime;
    }

    /** 显示窗体 */
    public static void UC_JJ_02(String appId, String tradeNo, String formName) {
        record("UC-JJ-02", appId, tradeNo, formName);
    }

    /** 窗体中的动作 */
    public static void UC_JJ_04(String appId, String formName, String action, String tradeNo) {
        // Values are logged in parameter order, which differs from point to point.
        record("UC-JJ-04", appId, formName, action, tradeNo);
    }

    /** 输入校验不通过 */
    public static void UC_JJ_05(String appId, String errorMsg, String formName, String tradeNo) {
        record("UC-JJ-05", appId, errorMsg, formName, tradeNo);
    }

    /** 返回上一窗体 */
    public static void UC_JJ_06(String appId, String formName, String tradeNo) {
        record("UC-JJ-06", appId, formName, tradeNo);
    }

    /** 切换提示 */
    public static void UC_JJ_07(String appId, String tradeNo) {
        record("UC-JJ-07", appId, tradeNo);
    }

    /** 退出窗体 */
    public static void UC_JJ_08(String appId, String formName, String tradeNo) {
        record("UC-JJ-08", appId, formName, tradeNo);
    }

    /** 支付结束，带支付耗时 */
    public static void UC_JJ_09(String appId, String slot, String tradeNo) {
        // Same rule as for the form time. For example, a start at 1000 ms and an end at 3500 ms
        // logs "2500".
        long cost = payStartTime == 0 ? 0 : System.currentTimeMillis() - payStartTime;
        record("UC-JJ-09", appId, slot, tradeNo, String.valueOf(cost));
    }

    /** 网络异常 */
    public static void UC_JJ_10(String networkType, Throwable e, String stackInfo) {
        // The throwable is logged through String.valueOf, so null gives "null" and otherwise only
        // its toString is logged, not its stack.
        record("UC-JJ-10", networkType, String.valueOf(e), stackInfo);
    }

    /** 其他异常，shown 为是否已提示用户 */
    public static void UC_JJ_11(Throwable e, boolean shown) {
        record("UC-JJ-11", String.valueOf(e), String.valueOf(shown));
    }

    /** 确认退出支付 */
    public static void UC_JJ_13(String appId, String tradeNo) {
        record("UC-JJ-13", appId, tradeNo);
    }

    /** 无网络提示 */
    public static void UC_JJ_14(String appId, String tradeNo) {
        record("UC-JJ-14", appId, tradeNo);
    }

    /**
     * Each line is the point name followed by comma-joined values, for example
     * "UC-JJ-07,app,trade"; a null value is written as "null".
     */
    private static void record(String point, String... values) {
        StringBuilder builder = new StringBuilder(point);
        for (String value : values) {
            builder.append(',').append(value);
        }
        LogUtils.i(builder.toString());
    }
}
