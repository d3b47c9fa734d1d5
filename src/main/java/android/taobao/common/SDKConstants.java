package android.taobao.common;

/**
 * SDK上报统计事件的事件id
 */
public class SDKConstants {
    /** 接口返回错误 */
    public static final int ID_PAGE_APROXY_ERROR = 29101;
    /** 返回数据JSON解析异常 */
    public static final int ID_PAGE_JSON_EXCEPTION = 29102;
    /** 加签结果不一致或失败 */
    public static final int ID_PAGE_SIGN_STAT = 29103;
    /** bigpipe合并请求降级为单独请求 */
    public static final int ID_PAGE_SDK_BIGPIPE_DOWNGRADE = 29104;
    /** 接口被锁定(420、499、599) */
    public static final int ID_PAGE_SDK_LOCKED = 29105;
}
