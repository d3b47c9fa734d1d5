/*
 * Turns a raw list response into a PageDataObject carrying the error code, error text, ApiResultX,
 * items and total count. The body is parsed with fastjson into outDOClass and passed through
 * object2ApiResult. On API success, items and total are read by reflection, from the top level or
 * from the "data" object depending on whether the request has a public API_NAME field. On API
 * failure, report commits a statistics event unless the code starts with an ignored prefix.
 */
package com.taobao.apad.favorite.helper;

import android.taobao.common.SDKConstants;
import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSON;
import com.taobao.statistic.TBS;
import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.MTOPListConnectorHelper;
import com.veltara.apirequest.ReflectUtil;
import com.veltara.common.dataobject.ItemDataObject;
import com.veltara.common.dataobject.PageDataObject;

import java.util.List;

public class FavoriteShopDynamicMTOPListConnectorHelper extends MTOPListConnectorHelper {
    /**
     * The tag is the simple name of FavoriteMTOPListConnectorHelper, so this class's log lines
     * carry that name.
     */
    private static final String TAG = FavoriteMTOPListConnectorHelper.class.getSimpleName();
    /**
     * Error-code prefixes that report skips. They are compared with startsWith, so any code
     * beginning with one of them is not committed.
     */
    static String[] ignoreErro = new String[]{"ALREADY_COLLECT", "ER_PARAM_DEVICE_ID", "ER_BIZ_BIND_USER_WITHOUT_USERINFO", "ERR_SID_INVALID", "ERRCODE_AUTH_REJECT", "ERRCODE_NOTIFY_TOO_MANY", "ERROR_PARAM_DEVICE_ID", "FAIL::登录失败", "INVALID_TOKEN", "NO_RATES", "PUSH_TOKEN_CHECK_INVALID"};

    public FavoriteShopDynamicMTOPListConnectorHelper(Class<?> outDOClass, String APINAME) {
        super(outDOClass, APINAME);
    }

    @Override
    public Object syncPaser(byte[] datas) {
        PageDataObject result = new PageDataObject();
        // Null or zero-length input returns early with code -1000 and an empty ApiResultX; data
        // and totalnum keep their defaults.
        if (datas == null || datas.length <= 0) {
            TaoLog.Loge(TAG, "PARSE INPUT PARMA IS NULL OR LENGHT = 0---");
            result.errorCode = String.valueOf(-1000);
            result.errStr = "服务端返回数据格式不正确!";
            result.result = new ApiResultX();
        } else {
            TaoLog.Logv(TAG, "tag:" + new String(datas) + "length:" + datas.length);
            Object outDO = null;
            try {
                // A parse failure leaves outDO null. The -1000 code and text set in the catch are
                // then overwritten by object2ApiResult's result for null.
                outDO = JSON.parseObject(datas, this.outDOClass);
            } catch (Exception e) {
                TaoLog.Loge(TAG, "PARSE EXCEPTION");
                result.errorCode = String.valueOf(-1000);
                result.errStr = "服务端返回数据格式不正确";
            }
            ApiResultX apiResult = object2ApiResult(outDO);
            result.errorCode = apiResult.errCode;
            result.errStr = apiResult.errDescription;
            result.result = apiResult;
            int i;
            // Only an API success fills items and total. Otherwise data is null and totalnum is
            // -1.
            if (result.result.isApiSuccess()) {
                try {
                    Object listObj;
                    String dataListKey;
                    String totalKey;
                    Object totalObj;
                    // requests without an API_NAME field use the flat response layout
                    if (ReflectUtil.getPublicFieldValueByName("API_NAME", this.inputObj) == null) {
                        // Keys from getDataListKey or getTotalNumKey take priority. The flat
                        // layout falls back to "itemsArray" and "totalResults" on the parsed
                        // object itself.
                        dataListKey = getDataListKey();
                        if (dataListKey == null) {
                            dataListKey = "itemsArray";
                        }
                        totalKey = getTotalNumKey();
                        if (totalKey == null) {
                            totalKey = "totalResults";
                        }
                        listObj = ReflectUtil.getFieldValueByName(dataListKey, outDO);
                        // The field must be a List, or the cast throws and the catch sets data to
                        // null and totalnum to -1.
                        List<Object> dataList = (List) listObj;
                        if (dataList == null || dataList.size() <= 0) {
                            result.data = null;
                        } else {
                            // Each response element is wrapped in its own ItemDataObject, keeping
                            // the response order.
                            ItemDataObject[] itemDataObjects = new ItemDataObject[dataList.size()];
                            i = 0;
                            while (i < dataList.size()) {
                                itemDataObjects[i] = new ItemDataObject();
                                itemDataObjects[i].setData(dataList.get(i));
                                i++;
                            }
                            result.data = itemDataObjects;
                        }
                        totalObj = ReflectUtil.getFieldValueByName(totalKey, outDO);
                        if (totalObj != null) {
                            // The total is parsed from its string form. A value such as "12" gives
                            // 12, and a non-numeric value goes to the catch.
                            result.totalnum = Integer.valueOf(totalObj.toString());
                        }
                    } else {
                        // This nested layout defaults to "list" and "num" and reads both directly
                        // from outDO.data, one level shallower than the favorites list helper.
                        dataListKey = getDataListKey();
                        if (dataListKey == null) {
                            dataListKey = "list";
                        }
                        totalKey = getTotalNumKey();
                        if (totalKey == null) {
                            totalKey = "num";
                        }
                        listObj = ReflectUtil.getFieldValueByName("data", outDO);
                        // A missing "data" object gives null data and leaves totalnum at its
                        // default, without raising an exception.
                        if (listObj == null) {
                            result.data = null;
                        } else {
                            List<Object> dataList = (List) ReflectUtil.getFieldValueByName(dataListKey, listObj);
                            if (dataList == null || dataList.size() <= 0) {
                                result.data = null;
                            } else {
                                ItemDataObject[] itemDataObjects = new ItemDataObject[dataList.size()];
                                for (i = 0; i < dataList.size(); i++) {
                                    itemDataObjects[i] = new ItemDataObject();
                                    itemDataObjects[i].setData(dataList.get(i));
                                }
                                result.data = itemDataObjects;
                            }
                            totalObj = ReflectUtil.getFieldValueByName(totalKey, listObj);
                            if (totalObj != null) {
                                Integer totalnum = Integer.valueOf(totalObj.toString());
                                // A total below the page's item count becomes -2. For example, num
                                // 3 with 10 items gives -2, while num 30 with 10 items keeps 30.
                                if (totalnum.intValue() >= result.data.length) {
                                    result.totalnum = totalnum;
                                } else {
                                    result.totalnum = -2;
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    // Any failure while reading fields, casting or parsing numbers ends here, with
                    // no items and a total of -1.
                    result.data = null;
                    result.totalnum = -1;
                }
            } else {
                String str = "";
                if (this.outDOClass != null) {
                    str = this.outDOClass.getName();
                }
                // The class name is sent along so the statistics event shows which response type
                // failed; it is empty when outDOClass is null.
                report(apiResult, str);
                result.data = null;
                result.totalnum = -1;
            }
        }
        return result;
    }

    public void report(ApiResultX result, String outClassName) {
        // Commits only when the call itself succeeded, meaning isSuccess() is true, but
        // isApiSuccess() is false and an error code is present.
        if (result != null && outClassName != null && result.errCode != null && result.isSuccess() && !result.isApiSuccess()) {
            for (String error : ignoreErro) {
                if (result.errCode.startsWith(error)) {
                    return;
                }
            }
            // Sends the code and the description joined to the class name by a comma, under the
            // "Page_ImgStat" page and the SDK error id.
            TBS.Ext.commitEvent("Page_ImgStat", SDKConstants.ID_PAGE_APROXY_ERROR, result.errCode, result.getDescription() + "," + outClassName);
        }
    }
}
