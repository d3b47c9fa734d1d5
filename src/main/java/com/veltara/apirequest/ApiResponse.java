/*
 * Parses a JSON API reply into public fields: the api name, the version, a data object, and a
 * success flag with an error code and text taken from the "ret" string array. parseResult fills
 * everything and returns this for chaining. parserRet can also be called on its own, as
 * MTOPConnectorHelper does with a ret array from a parsed output object. Entries take the form
 * "KEY::VALUE", and known system error codes are normalized to a single code.
 */
package com.veltara.apirequest;

import android.taobao.common.SDKConstants;
import android.taobao.apirequest.ErrorConstant;
import android.taobao.util.TaoLog;

import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    public final static String SUCCESS = "SUCCESS";
    public final static String FAIL = "FAIL";

    public final static String KEY = "KEY";
    public final static String VALUE = "VALUE";
    public final static String ERR_CODE = "ERR_CODE";

    public JSONObject data;
    public String api; //返回信息中的API
    public String v; // 返回信息中的版本

    public boolean success;
    public String errCode = "";
    public String errInfo = "";

    public ApiResponse parseResult(String result) {
        TaoLog.Logv("TaoSdk.ImgPool", "TTTTTTTT parseResult!");
        // Reset first, so a reused instance cannot report an earlier success if parsing fails
        // midway.
        success = false;
        try {
            String dataFiledName = "data";
            JSONObject resultAll = new JSONObject(result);

            // getString and getJSONArray throw when "api", "v" or "ret" is missing, which lands in
            // the catch. Because "data" is read last, it keeps its previous value in that case,
            // and it becomes null when it is merely absent.
            api = resultAll.getString("api");
            v = resultAll.getString("v");

            JSONArray jsonArray = resultAll.getJSONArray("ret");
            int len = jsonArray.length();
            List<String> temp = new ArrayList<String>();
            for (int i = 0; i < len; i++) {
                temp.add(jsonArray.getString(i));
            }

            String[] ret = temp.toArray(new String[temp.size()]);
            parserRet(ret);

            data = resultAll.optJSONObject(dataFiledName);
        } catch (JSONException e) {
            e.printStackTrace();
            TBS.Adv.onCaughException(e);
            TBS.Ext.commitEvent(SDKConstants.ID_PAGE_JSON_EXCEPTION, result, e.toString());
            success = false;
            errCode = "";
            errInfo = "";
        }
        return this;
    }

    /**
     * 从ret字段中解析数据
     * @param ret 错误码或提示信息
     */
    public void parserRet(String[] ret) {
        // Null or empty input leaves success, errCode and errInfo untouched.
        if (ret == null || ret.length <= 0) {
            return;
        }
        int len = ret.length;

        List<Map<String, String>> temp = new ArrayList<Map<String, String>>();
        Map<String, String> tempMap;
        for (int i = 0; i < len; ++i) {
            String retEntry = ret[i];
            // Entries without "::" are skipped. The split is at the first "::", so
            // "FAIL::TPSN_005::msg" gives key "FAIL" and value "TPSN_005::msg".
            int index = retEntry.indexOf("::");

            if (index >= 0) {
                tempMap = new HashMap<String, String>();
                String tempKey = new String(retEntry.substring(0, index));
                String tempVal = new String(retEntry.substring(index + 2));
                tempMap.put(KEY, tempKey);
                tempMap.put(VALUE, tempVal);
                temp.add(tempMap);
            }
        }

        if (temp.size() == 1) { // 只有一条信息 故为SUCCESS或者SYSTEM_EXCEPTION
            Map<String, String> data = temp.get(0);
            // On success the code and info are the key and value themselves; for example
            // "SUCCESS::ok" gives errCode "SUCCESS" and errInfo "ok".
            if (SUCCESS.equals(data.get(KEY))) {
                success = true;
                errCode = data.get(KEY);
                errInfo = data.get(VALUE);
            } else {
                success = false;
                errCode = data.get(KEY);
                errInfo = data.get(VALUE);
            }

        } else if (temp.size() == 2) { // 两条信息
            Map<String, String> dataInfo = temp.get(0);
            Map<String, String> dataErr = temp.get(1);
            // 判断返回错误的情况
            // FAIL::TPSN_005::某某某某某
            if (FAIL.equals(dataInfo.get(KEY)) && ERR_CODE.equals(dataErr.get(KEY))) {
                // Example: ["FAIL::bad param", "ERR_CODE::E1"] gives errCode "E1" and errInfo "bad
                // param".
                success = false;
                errCode = dataErr.get(VALUE);
                errInfo = dataInfo.get(VALUE);

            } else { //此处针对 FAIL::key::value
                success = false;
                // Any other pair takes both the code and the info from the second entry.
                errCode = dataErr.get(KEY);
                errInfo = dataErr.get(VALUE);
            }
        }

        // With zero or three or more parsed entries none of the branches ran, so this check sees
        // whatever errCode already held. The message is looked up before the code is overwritten
        // with "SYSTEM_ERROR".
        if (ErrorConstant.isSystemError(errCode)) {
            errInfo = ErrorConstant.getErrInfoByErrorCode(errCode);
            errCode = "SYSTEM_ERROR";
        }
    }
}
