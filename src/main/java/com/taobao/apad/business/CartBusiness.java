/*
 * Sends the cart (bag) Mtop calls and builds their requests from the shared CartManager state. The
 * build* methods turn context or submit-module data into JSON and gzip and Base64-encode it when
 * the context feature enables gzip. They also attach the feature JSON. The call methods then
 * choose GET or POST before asyncCall. The query request's page number and dataMd5 come from the
 * context's pageMeta and controlParas, so a built request reflects whatever CartManager holds at
 * that moment.
 */
package com.taobao.apad.business;

import android.taobao.util.NetWork;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.XBusiness;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import cyvolor.mtop.trade.bagToFavor.MtopTradeBagToFavorRequest;
import cyvolor.mtop.trade.batchDelBag.MtopTradeBatchDelBagRequest;
import cyvolor.mtop.trade.queryBagList.MtopTradeQueryBagListRequest;
import cyvolor.mtop.trade.updateBagCount.MtopTradeUpdateBagCountRequest;
import cyvolor.mtop.trade.updateCartSku.MtopTradeUpdateCartSkuRequest;

import mtopsdk.mtop.common.ApiID;

import unnamed.CartComponent;
import unnamed.CartContext;
import unnamed.CartManager;
import unnamed.CartOperation;
import unnamed.SubmitModule;

public class CartBusiness extends XBusiness {

    /**
     * POST is the default. The other call methods set it again because queryBagList may have
     * switched this instance to GET.
     */
    public CartBusiness() {
        setPostMethod(true);
    }

    /**
     * Uses GET when there is no page data or when dataMd5 is set, and POST otherwise. Example: a
     * page-1 request with a cached eTag carries dataMd5 and goes by GET.
     */
    public ApiID queryBagList(MtopTradeQueryBagListRequest request) {
        if (request.getP() == null || request.getDataMd5() != null) {
            setPostMethod(false);
        } else {
            setPostMethod(true);
        }
        return asyncCall(request);
    }

    public ApiID batchDelBag(MtopTradeBatchDelBagRequest request) {
        setPostMethod(true);
        return asyncCall(request);
    }

    public ApiID bagToFavor(MtopTradeBagToFavorRequest request) {
        setPostMethod(true);
        return asyncCall(request);
    }

    public ApiID updateBagCount(MtopTradeUpdateBagCountRequest request) {
        setPostMethod(true);
        return asyncCall(request);
    }

    public ApiID updateCartSku(MtopTradeUpdateCartSkuRequest request) {
        setPostMethod(true);
        return asyncCall(request);
    }

    /**
     * extStatus is sent as a string. When CartManager has a pageMeta, p holds the generated page
     * JSON and pageNo is taken from it. Otherwise p and feature stay unset and pageNo is 0, which
     * makes queryBagList use GET.
     */
    public static MtopTradeQueryBagListRequest buildQueryBagRequest(int extStatus) {
        MtopTradeQueryBagListRequest request = new MtopTradeQueryBagListRequest();
        request.setExtStatus("" + extStatus);
        request.setPage(true);
        request.setNetType(getNetWorkType().code);

        JSONObject pageData = generatePageData();
        if (pageData != null) {
            request.setP(proccessRequestParameter(JSONObject.toJSONString(pageData)));
            request.setFeature(getFeature());
            JSONObject json = (JSONObject) pageData.get("pageMeta");
            if (json != null) {
                request.setPageNo(json.getIntValue("pageNo"));
            }
        } else {
            request.setPageNo(0);
        }

        // Reads pageNo from CartManager's pageMeta rather than from the request, and adds dataMd5
        // only when that context is on page 1.
        processDataMd5(request);

        return request;
    }

    /**
     * Returns null when CartManager has no submit module, so callers must check before calling
     * batchDelBag. isInvalid selects the DELETE_INVALID operation instead of DELETE.
     */
    public static MtopTradeBatchDelBagRequest buildDelBagRequest(int extStatus, List<CartComponent> components,
            boolean isInvalid) {
        MtopTradeBatchDelBagRequest request = new MtopTradeBatchDelBagRequest();
        request.setExtStatus(extStatus);
        request.setInvalid(isInvalid);
        SubmitModule submitModule = CartManager.getInstance().getSubmitModule();
        if (submitModule == null) {
            request = null;
        } else {
            request.setP(proccessRequestParameter(JSONObject.toJSONString(isInvalid ? submitModule
                    .generateAsyncRequestData(components, CartOperation.DELETE_INVALID) : submitModule
                    .generateAsyncRequestData(components, CartOperation.DELETE))));
            request.setFeature(getFeature());
        }
        return request;
    }

    /**
     * Returns null when there is no submit module. Otherwise p holds the ADD_FAVORITE data for the
     * given components.
     */
    public static MtopTradeBagToFavorRequest buildBagToFavorRequest(int extStatus, List<CartComponent> components) {
        MtopTradeBagToFavorRequest request = new MtopTradeBagToFavorRequest();
        request.setExtStatus(extStatus);
        SubmitModule submitModule = CartManager.getInstance().getSubmitModule();
        if (submitModule == null) {
            request = null;
        } else {
            request.setP(proccessRequestParameter(JSONObject.toJSONString(submitModule.generateAsyncRequestData(
                    components, CartOperation.ADD_FAVORITE))));
            request.setFeature(getFeature());
        }
        return request;
    }

    /**
     * oldQuantity is sent as oldCount alongside the UPDATE_QUANTITY data. With no submit module
     * the method returns null.
     */
    public static MtopTradeUpdateBagCountRequest buildUpdateBagCountRequest(int extStatus, List<CartComponent> components,
            int oldQuantity) {
        MtopTradeUpdateBagCountRequest request = new MtopTradeUpdateBagCountRequest();
        request.setOldCount(oldQuantity);
        request.setExtStatus(extStatus);

        SubmitModule submitModule = CartManager.getInstance().getSubmitModule();
        if (submitModule == null) {
            request = null;
        } else {
            request.setP(proccessRequestParameter(JSONObject.toJSONString(submitModule.generateAsyncRequestData(
                    components, CartOperation.UPDATE_QUANTITY))));
            request.setFeature(getFeature());
        }
        return request;
    }

    /**
     * Returns the JSON unchanged unless the context feature enables gzip. In that case it becomes
     * gzip-then-Base64 text.
     */
    private static String proccessRequestParameter(String orgP) {
        if (isGzip()) {
            return compress(orgP);
        }
        return orgP;
    }

    /**
     * A missing context, a missing feature, or a gzip key that is absent or false all give false.
     */
    private static boolean isGzip() {
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject feature = context.getFeature();
            if (feature != null) {
                if (feature.getBooleanValue("gzip") == true) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example output: {"operate":{"query":[]},"hierarchy":{"structure":...},"pageMeta":...}.
     * Returns null when there is no context or no pageMeta, and buildQueryBagRequest then uses
     * pageNo 0.
     */
    private static JSONObject generatePageData() {
        CartContext context = CartManager.getInstance().getContext();
        JSONObject pageData = null;
        if (context != null) {
            if (context.getPageMeta() != null) {
                pageData = new JSONObject();
                JSONObject operate = new JSONObject();
                operate.put("query", new JSONArray());
                pageData.put("operate", operate);

                JSONObject hierarchy = new JSONObject();
                hierarchy.put("structure", context.getStructure());
                pageData.put("hierarchy", hierarchy);

                pageData.put("pageMeta", context.getPageMeta());
            }
        }
        return pageData;
    }

    /**
     * Returns an empty string, not null, when there is no context or no feature.
     */
    private static String getFeature() {
        String result = "";
        CartContext context = CartManager.getInstance().getContext();
        if (context != null) {
            JSONObject feature = context.getFeature();
            if (feature != null) {
                result = JSONObject.toJSONString(feature);
            }
        }
        return result;
    }

    /**
     * 通过GZIP压缩; 压缩失败时返回原字符串
     * 
     * @param str
     *            要压缩的字符串
     */
    private static String compress(String str) {
        // Null or empty input gives an empty string and skips compression.
        if (str == null || str.isEmpty()) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = null;
        boolean compressSucess = false;
        try {
            // If the write fails, compressSucess stays false and the uncompressed text is
            // returned.
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes("utf-8"));
            compressSucess = true;
        } catch (IOException e) {
        } finally {
            if (gzip != null) {
                try {
                    // Closing finishes the gzip stream and writes its trailer. A failure here also
                    // counts as failed compression.
                    gzip.close();
                } catch (IOException e) {
                    compressSucess = false;
                }
            }
        }
        if (!compressSucess) {
            try {
                out.close();
            } catch (IOException e) {
            }
        } else {
            try {
                out.close();
            } catch (IOException e) {
            }
            // Read only after gzip.close(), so the bytes form a complete gzip stream.
            // Base64.DEFAULT also inserts line breaks into long output.
            byte[] buffer = out.toByteArray();
            str = android.util.Base64.encodeToString(buffer, Base64.DEFAULT);
            try {
                out.close();
            } catch (IOException e) {
            }
        }
        return str;
    }

    /**
     * The controlParas eTag is copied into dataMd5 only when pageMeta has pageNo equal to 1. Page
     * 2, or a missing pageNo, leaves dataMd5 unset. A null eTag sets null, which keeps
     * queryBagList on POST when p is present.
     */
    private static void processDataMd5(MtopTradeQueryBagListRequest request) {
        CartContext context = CartManager.getInstance().getContext();
        if (context != null && context.getPageMeta() != null
                && context.getPageMeta().getInteger("pageNo") != null
                && context.getPageMeta().getIntValue("pageNo") == 1) {
            JSONObject controlParas = context.getControlParas();
            if (controlParas != null) {
                String eTag = controlParas.getString("eTag");
                request.setDataMd5(eTag);
            }
        }
    }

    /**
     * code is the value buildQueryBagRequest sends as netType, and desc is what toString returns.
     */
    enum NetworkType {
        NET_TYPE_UNKNOW(0, "unknow"), NET_TYPE_WIFI(1, "wifi"), NET_TYPE_2G(2, "2g"), NET_TYPE_3G(3, "3g"), NET_TYPE_23G(
                4, "23g");
        private int code;
        private String desc;

        NetworkType(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public String toString() {
            return this.desc;
        }
    }

    /**
     * A non-null type containing "wifi" in any letter case is WIFI (code 1). Every other non-null
     * type is 23G (code 4), so this method never picks 2G or 3G. Null gives UNKNOW (code 0).
     */
    private static NetworkType getNetWorkType() {
        String netType = NetWork.GetNetworkType(APadApplication.me());
        if (netType != null) {
            if (netType.toLowerCase(Locale.CHINA).contains("wifi")) {
                return NetworkType.NET_TYPE_WIFI;
            }
            return NetworkType.NET_TYPE_23G;
        }
        return NetworkType.NET_TYPE_UNKNOW;
    }

}
