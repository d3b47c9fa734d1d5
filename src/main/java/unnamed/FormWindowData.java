/*
 * Window data built from a server JSON template. setBusinessTemplete reads the "form" block, or
 * the "status" field when there is none, to choose the window type, the full-screen flag and the
 * one-time and keep-previous flags. Payment fields (end code, result, memo, user id) are filled
 * afterwards by setters. formatResult joins them into a semicolon-separated "key={value}" string.
 * isEnd reports whether the end code marks a finished flow.
 */
package unnamed;

import android.text.TextUtils;

public class FormWindowData extends WindowData {
    /**
     * 支付时的数据
     */
    private String endCode = "";
    private String result = "";
    private String memo = "";
    private String userId = "";

    /**
     * 全屏
     */
    private boolean fullScreen = false;

    public String getEndCode() {
        return endCode;
    }

    public void setEndCode(String endCode) {
        this.endCode = endCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public FormWindowData() {
    }

    @Override
    public boolean isDefaultWindow() {
        // Type 4 is set for a form whose type is neither "dialog" nor "toast". Type 9 is never
        // assigned in this class.
        return windowType == 4 ||
                windowType == 9;
    }

    /**
     * Stays 0 until setBusinessTemplete runs.
     */
    private int windowType;

    @Override
    public int getWindowType() {
        return windowType;
    }

    @Override
    public String getWindowName() {
        return null;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public void setBusinessTemplete(JsonObject businessTemplete) {
        super.setBusinessTemplete(businessTemplete);

        // businessTemplete must be non-null here, because has is called on it directly.
        if (businessTemplete.has("form")) {
            JsonObject formObject = businessTemplete.optJSONObject("form");
            String type = formObject.optString("type");
            // Boolean.parseBoolean returns true only for "true" (case ignored), so any other value
            // leaves both flags false.
            setIsShowOneTime(Boolean.parseBoolean(formObject
                    .optString("oneTime")));
            setIsKeepPre(Boolean.parseBoolean(formObject
                    .optString("keepre")));

            if (TextUtils.equals("dialog", type)) {
                windowType = 7;
                fullScreen = false;
            } else if (TextUtils.equals("toast", type)) {
                windowType = 6;
            } else {
                // Any other form type, including an empty one, gives type 4, and it is full-screen
                // only when the type is exactly "fullscreen".
                fullScreen = TextUtils.equals(type, "fullscreen");
                windowType = 4;
            }
        } else {
            ResultStatus status = ResultStatus.getStatus(businessTemplete
                    .optString("status"));
            // With no "form" block, POP_TYPE and FORCE_EXIT give type -10 and every other status
            // gives type 8.
            if (status == ResultStatus.POP_TYPE
                    || status == ResultStatus.FORCE_EXIT) {
                windowType = -10;
            } else {
                windowType = 8;
            }
        }
    }

    public boolean isEnd() {
        // An empty end code or "0" means not ended; any other value, e.g. "1", means ended.
        if (TextUtils.isEmpty(endCode) || TextUtils.equals(endCode, "0"))
            return false;
        else
            return true;
    }

    public void dispose() {
    }

    /**
     * 格式化支付结果
     */
    public String formatResult() {
        String ret = "";
        if (TextUtils.isEmpty(endCode))
            return ret;
        else {
            try {
                // With endCode "1", memo "m" and result "r", this builds
                // resultStatus={1};memo={m};result={r}.
                ret = "resultStatus" + "={"
                        + endCode + "}";
                ret += ";";
                ret += "memo" + "={" + memo + "}";
                ret += ";";
                ret += "result" + "={" + result + "}";
                if (result.contains("success=\"true\"")) {
                    //拿到call_back_url
                    String callBackKey = "call_back_url";
                    int start = result.indexOf(callBackKey);
                    if (start != -1) {
                        // For result `success="true"&call_back_url="u"`, the first quote after the
                        // key is the opening one, so start lands on u and end on the closing
                        // quote. If no quote follows the key, indexOf gives -1, start becomes 0
                        // and the start > 0 check skips the append.
                        start = result.indexOf("\"", start) + 1;
                        int end = result.indexOf("\"", start);
                        if (start > 0 && end > start) {
                            String callBackUrl = result.substring(start, end);
                            ret += ";";
                            ret += "callBackUrl" + "={" + callBackUrl + "}";
                        }
                    }
                }
                long openTime = StatisticsUtils.getFormTimeDistance();
                // The open time is appended only when positive.
                if (openTime > 0) {
                    ret += ";";
                    ret += "openTime" + "={" + openTime + "}";
                }
            } catch (Exception e) {
                // On any failure, the raw result is returned instead of the formatted string.
                ret = result;
                LogUtils.printExceptionStackTrace(e);
            }
        }


        return ret;
    }

    /**
     * Same layout as formatResult, without the callBackUrl and openTime parts.
     */
    public static String getCallResult(String memo, String endcode,
                                       String result) {
        String ret = "resultStatus" + "=" + "{" + endcode
                + "};" + "memo" + "={" + memo + "};"
                + "result" + "={" + result + "}";
        return ret;
    }

    public static String getFrontPayResult(String endcode, String result) {
        // Unlike the other formats, result is appended without braces, e.g.
        // resultStatus={1};result=r.
        String ret = "resultStatus" + "=" + "{" + endcode
                + "};" + "result" + "=" + result;
        return ret;
    }

}
