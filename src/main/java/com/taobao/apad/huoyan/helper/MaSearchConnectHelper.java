/*
 * Queries a barcode-search service for the code given at construction and turns the reply into a
 * map of action fields. As a ConnectorHelper, getApiUrl builds the request URL, adding the session
 * id only when one exists. syncPaser then turns the returned bytes into a map keyed by the
 * constants below, or into null when the reply is unusable.
 */
package com.taobao.apad.huoyan.helper;

import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.apirequest.ApiResponse;
import com.veltara.apirequest.ConnectorHelper;
import com.veltara.apirequest.TaoApiRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaSearchConnectHelper implements ConnectorHelper {

    /**
     * Each constant is both a JSON field read from the reply and the key that field's value is
     * stored under in the result map.
     */
    public final static String TYPE = "type";
    public final static String TARGET_URL = "targetURL";
    public final static String ACTION_ID_TYPE = "actionIdType";
    public final static String ACTION = "action";
    public final static String ACTION_ID = "actionId";
    /**
     * Sent as the request's content data parameter.
     */
    String      code;

    public MaSearchConnectHelper(String code) {
        super();
        this.code = code;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("api", "mtop.etao.kaka.dbarcode4tb.search");
        request.addDataParam("content", code);
        /* zero for now **/
        request.addDataParam("gps", "0,0");
        String sid = AuthBusiness.getSid();
        // Without a session, the request carries no sid parameter at all.
        if (!TextUtils.isEmpty(sid)) {
            request.addParams("sid", sid);
        }
        request.addParams("v", "1.0");
        // The base URL comes from the application's settings, so the target server follows that
        // configuration.
        return request.generalRequestUrl(APadApplication.me().getSettings().getMTopBaseUrl());
    }

    @Override
    public Object syncPaser(byte[] data) {
        // Returns null for empty input, an unsuccessful reply, an empty data object, a missing
        // action, actionId or type field, or any exception; otherwise it returns the map.
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            ApiResponse response = new ApiResponse();
            if (data != null && data.length > 0) {
                String resultMsg = new String(data, "UTF-8");
                TaoLog.Logv("scanResult", "response str:" + resultMsg);
                if (response.parseResult(resultMsg).success) {
                    TaoLog.Logv("scanResult", "response is success");
                    JSONObject json = response.data;
                    if (json.length() != 0) {
                        TaoLog.Logv("scanResult", "json.length!=0");
                        // actionIdType and targetURL are optional and are copied only when
                        // present.
                        if (json.has(ACTION_ID_TYPE)) {
                            result.put(ACTION_ID_TYPE, json.getString(ACTION_ID_TYPE));
                        }
                        if (json.has(TARGET_URL)) {
                            result.put(TARGET_URL, json.getString(TARGET_URL));
                        }
                        String action = null;
                        String actionId = null;
                        String actionIdType = null;
                        if (json.has(ACTION)) {
                            action = json.getString(ACTION);
                            result.put(ACTION, action);
                        }
                        if (json.has(ACTION_ID)) {
                            actionId = json.getString(ACTION_ID);
                            result.put(ACTION_ID, actionId);
                        }
                        if (json.has(TYPE)) {
                            actionIdType = json.getString(TYPE);
                            result.put(TYPE, actionIdType);
                        }
                        // action, actionId and type are all required. For example, a reply with
                        // action and actionId but no type yields null, even though the other
                        // fields were already collected.
                        if (action == null || actionId == null || actionIdType == null) {
                            return null;
                        }
                    } else {
                        return null;
                    }
                } else {
                    result = null;
                }
            } else {
                result = null;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = null;
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

}
