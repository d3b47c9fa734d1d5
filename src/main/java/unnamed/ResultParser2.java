/*
 * Turns an RPC response string into FormWindowData. convertFrameData parses the JSON. A "form"
 * field, or one of four accepted statuses, yields window data with its template set. TID_REFRESH
 * deletes the saved TID and returns null. Anything else throws AppErrorException with a message
 * from buildErrorMessage. parseFrameData must run afterwards on the returned object, since it
 * reads the stored template to fill the dismiss time, end code, user id, decoded result and memo.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 解析 rpc 返回的窗口数据
 */
public class ResultParser2 {

    public ReadMode getProtocolType() {
        // Always reports the Mini read mode.
        return ReadMode.Mini;
    }

    public FormWindowData convertFrameData(
            String content) throws AppErrorException, JSONException {
        FormWindowData ret = null;
        JsonObject dataJsonObject = new JsonObject(content);

        //包含form字段的协议，直接作为窗口数据
        if (dataJsonObject.has("form")) {
            ret = new FormWindowData();
            ret.setBusinessTemplete(dataJsonObject);
        } else if (dataJsonObject.has("status")) {
            String tempStatus = dataJsonObject.optString("status");
            ResultStatus statusType = ResultStatus.getStatus(tempStatus);
            switch (statusType) {
                case SUCCESS:
                case NOT_POP_TYPE:
                case POP_TYPE:
                case FORCE_EXIT:
                    ret = new FormWindowData();
                    ret.setBusinessTemplete(dataJsonObject);
                    break;
                case TID_REFRESH:
                    /**
                     * 删除保存的 TID
                     */
                    TidInfo.delete();
                    break;
                default:
                    throw new AppErrorException(
                            null, buildErrorMessage(dataJsonObject)
                    );
            }
        } else {
            //内容不包含form字段 && 内容不包含status字段 ==> 视为错误
            throw new AppErrorException(
                    null, buildErrorMessage(dataJsonObject)
            );
        }

        return ret;
    }

    private String buildErrorMessage(JsonObject dataJsonObject) {
        AppEnvironment appEnv = AppEnvironment.getInstance();
        // The message comes from "msg", then from "error_msg" if msg is empty, then from the
        // localized mini_app_error string.
        String defaultMsg = appEnv.getContext().getString(ResourceUtil.getStringId("mini_app_error"));
        String msg = dataJsonObject.optString("msg");
        if (TextUtils.isEmpty(msg) && dataJsonObject.has("error_msg")) {
            msg = dataJsonObject.optString(("error_msg"));
        }
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }
        // The chosen message is passed on with the fixed code -2.
        return ExceptionHelper.createExceptionMsg(msg, -2);
    }

    /**
     * 解析基本数据，放到windowData里面
     */
    public void parseFrameData(FormWindowData windowData) {
        // Requires a non-null template, i.e. setBusinessTemplete has already run.
        JsonObject jsonObject = windowData.getBusinessTemplete();
        /**
         * form协议下的数据
         */
        if (jsonObject.has("form")) {
            JsonObject formObject = jsonObject.optJSONObject("form");
            windowData.parseDismissTime(formObject.optString("time"));
        }
        /**
         * 包含end_code的情况
         */
        if (jsonObject.has("end_code")) {
            // The end code is set only when the key exists, so otherwise it keeps its empty
            // default and isEnd stays false.
            windowData.setEndCode(jsonObject.optString("end_code", "0"));
        }
        windowData.setUserId(jsonObject.optString("user_id", ""));

        if (jsonObject.has("result")) {
            String result = jsonObject.optString("result");
            try {
                // The result is URL-decoded as UTF-8; if the encoding is rejected, the undecoded
                // value is kept.
                result = URLDecoder.decode(jsonObject.optString("result"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogUtils.printExceptionStackTrace(e);
            }
            windowData.setResult(result);
        }

        // The memo is overwritten on every call, with an empty default.
        windowData.setMemo(jsonObject.optString("memo", ""));
    }

}
