/*
 * Static one-slot store for a web payment result string, with every access synchronized, plus a
 * formatter for the combined result string.
 */
package unnamed;

/**
 * 网页支付的结果：网页回调时记下，支付线程结束时取走
 */
public class H5ResultHolder {

    private static String h5Result;

    public static synchronized void setH5Result(String result) {
        h5Result = result;
    }

    /**
     * 取走结果，之后再取为null
     */
    public static synchronized String getH5Result() {
        // Read and clear happen together, so a second call returns null until the next set.
        String result = h5Result;
        h5Result = null;
        return result;
    }

    /**
     * 组成支付结果，如 resultStatus={6001};memo={用户取消};result={}
     */
    public static String parseResult(int status, String memo, String result) {
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
