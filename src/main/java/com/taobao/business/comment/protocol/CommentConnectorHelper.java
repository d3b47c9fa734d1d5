/*
 * Builds the request URL for the item rates API and turns its JSON reply into a PageDataObject of
 * CommentItem rows. The Parameter handed in through setParam is read on every getApiUrl call. The
 * values set by CommentBusiness, plus the page and n entries present at that moment, decide each
 * request. Failures are reported through errorCode rather than thrown.
 */
package com.taobao.business.comment.protocol;

import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.TaoApiRequest;
import android.taobao.common.SDKConfig;
import android.taobao.common.dataobject.PageDataObject;
import android.taobao.common.i.DLConnectorHelper;
import android.taobao.util.Parameter;
import android.taobao.util.TaoLog;

import com.taobao.business.comment.dataobject.CommentItem;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * taobao 商品详情页面商品评论相关connector
 * 
 */
public class CommentConnectorHelper implements DLConnectorHelper {
    public static final String PARAM_HASRATECONTENT = "hasRateContent";
    public static final String PARAM_AUCTIONNUMID = "auctionNumId";
    public static final String PARAM_RATETYPE = "rateType";
    public static final String PARAM_ORDERTYPE = "orderType";
    public String baseUrl = SDKConfig.getInstance().getGlobalBaseUrl();
    /**
     * Set through setParam. getApiUrl reads it without a null check, so setParam must run before
     * the first URL is built.
     */
    private Parameter param;

    @Override
    public String getApiUrl() {
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("api", "mtop.wdetail.getItemRates");
        request.addParams("v", "1.0");
        request.addDataParam(PARAM_HASRATECONTENT, param.getValue(PARAM_HASRATECONTENT));
        request.addDataParam(PARAM_AUCTIONNUMID, param.getValue(PARAM_AUCTIONNUMID));
        request.addDataParam(PARAM_RATETYPE, param.getValue(PARAM_RATETYPE));
        request.addDataParam(PARAM_ORDERTYPE, param.getValue(PARAM_ORDERTYPE));

        // Page number and size come from the keys page and n of the shared Parameter, which
        // CommentBusiness itself never writes.
        request.addDataParam("pageNo", param.getValue("page"));
        request.addDataParam("pageSize", param.getValue("n"));

        String detailCommentUrl = request.generalRequestUrl(baseUrl);
        TaoLog.Logd("Taobao", "detail comment url:" + detailCommentUrl);
        return detailCommentUrl;
    }

    @Override
    public Object syncPaser(byte[] bytes) {
        PageDataObject result = new PageDataObject();

        try {
            ApiResponse res = new ApiResponse();
            String resStr = new String(bytes, "UTF-8");
            TaoLog.Logd("Taobao", "detail comment url-resp:" + resStr);
            res.parseResult(resStr);
            if (res.success) {
                result.errorCode = res.errCode;
                result.errStr = res.errInfo;

                // total is trimmed before parsing. A non-numeric value throws, and the catch below
                // turns that into errorCode "1".
                if (res.data.has("total")) {
                    result.totalnum = Integer.parseInt(res.data.getString("total").trim());
                }

                if (res.data.has("rateList")) {
                    JSONArray detailJA = res.data.getJSONArray("rateList");
                    if (detailJA.length() > 0) {
                        result.data = new CommentItem[detailJA.length()];
                        for (int i = 0; i < detailJA.length(); i++) {
                            JSONObject temp = detailJA.getJSONObject(i);
                            CommentItem e = new CommentItem();
                            // These fields are read with getString, so a row missing any of them
                            // aborts the whole page with errorCode "1", leaving result.data only
                            // partly filled.
                            e.buyerID = temp.getString("userId");
                            e.buyerNick = temp.getString("userNick");
                            e.buyerRank = temp.getString("userStar");
                            e.annoy = temp.getString("annoy");
                            e.rateType = temp.getString("rateType");
                            e.content = temp.getString("feedback");
                            e.date = temp.getString("feedbackDate");
                            if (temp.has("reply")) {
                                e.reply = temp.getString("reply");
                            }
                            if (temp.has("skuMap")) {
                                JSONObject sku = temp.getJSONObject("skuMap");
                                // Each entry adds "name:value" plus two spaces. For example,
                                // {"color":"red","size":"L"} gives "color:red  size:L  ", and
                                // cutting the last two spaces leaves "color:red  size:L". Entry
                                // order follows the key iterator, and an empty map leaves sku
                                // null.
                                String skuStr = "";
                                Iterator<String> skusIt = sku.keys();
                                while(skusIt.hasNext()) {
                                    String skuName = skusIt.next();
                                    skuStr += skuName + ":" + sku.getString(skuName) + "  ";
                                }
                                if (skuStr.length() > 2) {
                                    e.sku = skuStr.substring(0, skuStr.length()-2);
                                }
                            }
                            result.data[i] = e;
                        }
                    }
                }
            } else {
                result.errorCode = "1";
                result.errStr = res.errInfo;

                // A failure whose code contains NO_RATES is reported as SUCCESS with total 0, so
                // an item without comments shows an empty list instead of an error.
                if (res.errCode.contains("NO_RATES")) {
                    result.errorCode = "SUCCESS";
                    result.errStr = res.errInfo;
                    result.totalnum = 0;
                }
            }

        } catch (Exception e) {
            result.errorCode = "1";
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void setParam(Parameter inparam) {
        param = inparam;
    }
}
