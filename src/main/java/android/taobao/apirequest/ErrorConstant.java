/*
 * Static checks that classify server codes and HTTP status strings, plus a mapping from FAIL_SYS_
 * codes to user-facing messages.
 */
package android.taobao.apirequest;

/**
 * 服务端返回码的判断与提示文案
 */
public class ErrorConstant {

    public static final String SYSTEM_ERROR_PREFIX = "FAIL_SYS_";

    /**
     * FAIL_SYS_开头的返回码为系统错误
     */
    public static boolean isSystemError(String errCode) {
        return errCode != null && errCode.startsWith(SYSTEM_ERROR_PREFIX);
    }

    public static String getErrInfoByErrorCode(String errCode) {
        // Any other code, null or another FAIL_SYS_ value falls through to the generic
        // service-error text.
        if ("FAIL_SYS_FLOWLIMIT".equals(errCode) || "FAIL_SYS_SYSTEM_BUSY_ERROR".equals(errCode)) {
            return "系统繁忙，请稍后再试";
        } else if ("FAIL_SYS_EXPIRED_REQUEST".equals(errCode)) {
            return "请求已过期，请检查手机时间";
        } else if ("FAIL_SYS_API_STOP_SERVICE".equals(errCode)) {
            return "服务暂停，请稍后再试";
        }
        return "服务出错，请稍后再试";
    }

    /**
     * 410至419需要用户手工验证
     */
    public static boolean is41XResult(String resultCode) {
        try {
            // Non-numeric input, including null, gives false instead of throwing.
            int code = Integer.parseInt(resultCode);
            return code >= 410 && code <= 419;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 420、499、599为接口被锁定
     */
    public static boolean isApiLockedResult(String resultCode) {
        // The comparison is exact on strings, so a padded value such as " 420" does not match.
        return "420".equals(resultCode) || "499".equals(resultCode) || "599".equals(resultCode);
    }
}
