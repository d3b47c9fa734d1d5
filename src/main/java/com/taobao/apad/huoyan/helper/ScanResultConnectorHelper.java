/*
 * Looks up the action behind a scanned code through the tiny-code API and returns the reply fields
 * as a string map. getApiUrl sends the code, plus the session id when one exists. syncPaser
 * decodes the UTF-8 reply and requires resultType. It copies the optional fields and passes every
 * copied value through StringEscapeUtil.unescapeHtml.
 */
package com.taobao.apad.huoyan.helper;

import android.taobao.util.StringEscapeUtil;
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

/**
 * 扫描结果查询
 */
public class ScanResultConnectorHelper implements ConnectorHelper {
    /* parameters */
    private static final String CODE       = "code";

    /* responses */
    public final static String  CONTENT    = "content";
    /**
     * These constants name both the reply's JSON fields and the keys of the returned map, so
     * callers read results with the same constants.
     */
    public final static String  RESULTTYPE = "resultType";
    public final static String  ACTIONTYPE = "actionType";
    public final static String  TARGETURL  = "targetUrl";
    public final static String  SELLERID   = "sellerId";

    /**
     * Sent as the code data parameter.
     */
    private String              code       = null;

    public ScanResultConnectorHelper(String code) {
        super();
        this.code = code;
    }

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("api", "com.taobao.mtop.shop.getActionByTinyCode");
        request.addDataParam(CODE, code);
        String sid = AuthBusiness.getSid();
        // A missing or empty sid leaves the parameter out.
        if (!TextUtils.isEmpty(sid)) {
            request.addParams("sid", sid);
        }
        return request.generalRequestUrl(APadApplication.me().getSettings().getMTopBaseUrl());
    }

    @Override
    public Object syncPaser(byte[] data) {
        // Returns null for no bytes, a failed reply, an empty data object, a missing resultType,
        // or any exception; otherwise the map always contains at least resultType.
        Map<String, String> result = new HashMap<String, String>();
        try {
            ApiResponse response = new ApiResponse();
            if (data != null && data.length > 0) {
                String resultMsg = new String(data, "UTF-8");
                if (response.parseResult(resultMsg).success) {
                    JSONObject json = response.data;
                    if (json.length() == 0) {
                        return null;
                    }

                    // resultType is mandatory: a reply carrying only content and targetUrl still
                    // returns null.
                    if (json.has(RESULTTYPE)) {
                        result.put(RESULTTYPE, StringEscapeUtil.unescapeHtml(json.getString(RESULTTYPE)));
                    } else {
                        return null;
                    }
                    // The remaining fields are optional, and absent ones are simply missing from
                    // the map.
                    if (json.has(CONTENT)) {
                        result.put(CONTENT, StringEscapeUtil.unescapeHtml(json.getString(CONTENT)));
                    }
                    if (json.has(ACTIONTYPE)) {
                        result.put(ACTIONTYPE, StringEscapeUtil.unescapeHtml(json.getString(ACTIONTYPE)));
                    }
                    if (json.has(TARGETURL)) {
                        result.put(TARGETURL, StringEscapeUtil.unescapeHtml(json.getString(TARGETURL)));
                    }
                    if (json.has(SELLERID)) {
                        result.put(SELLERID, StringEscapeUtil.unescapeHtml(json.getString(SELLERID)));
                    }
                } else {
                    result = null;
                }
            } else {
                result = null;
            }

        } catch (UnsupportedEncodingException e) {
            // Every failure path returns null, so callers need only a null check.
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

}
