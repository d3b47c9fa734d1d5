/*
 * Builds the parameter maps for each scan lookup (barcode, QR content, mail number, URL hash, logo
 * request JSON) and hands them to KakaLibMTopParserHelper, together with an MTOP API name, a
 * version string and the bean class the reply is parsed into. The async methods return the
 * helper's ApiID and deliver their result through the HttpRequstCallback. syncScanLogo instead
 * returns the parsed LogoDecodeResult directly. The static flag KaKaLibConfig.USE_CO_API switches
 * the barcode, QR and express lookups to their ".co" variants and adds the app's package name as
 * packId. initHttpConfig sets the SDK's global TTID and app secret, stores the client appkey and
 * initialises TaoSDK; two further methods read plain URLs through HttpPostUtils.
 */
package com.cyrarex.kakalib.api;

import android.app.Application;
import android.content.Context;
import android.taobao.apirequest.ApiID;
import android.taobao.common.SDKConfig;
import android.taobao.common.TaoSDK;
import android.taobao.util.Base64;
import android.text.TextUtils;

import com.cyrarex.kaka.decode.LogoDecodeResult;
import com.cyrarex.kakalib.api.beans.DBarcodeInfoResult;
import com.cyrarex.kakalib.api.beans.DBarcodeResult;
import com.cyrarex.kakalib.api.beans.MailTraceWrapper;
import com.cyrarex.kakalib.api.beans.ProductInfo;
import com.cyrarex.kakalib.api.beans.TBBarcodeResult;
import com.cyrarex.kakalib.api.beans.TBDBarcodeResult;
import com.cyrarex.kakalib.util.HttpPostUtils;
import com.cyrarex.kakalib.util.KaKaLibConfig;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.decode.CodeType;

import java.util.HashMap;

/**
 * 网络请求处理类
 */
public class KaKaLibApiProcesser {
    /**
     * Returned as-is by getTTID and used as the prefix in getMTopTTID.
     */
    private static final String     MTOP_TTID_KEY     = "YOUR_TTID";

    public static final String   READ_HUOYAN_PR_MSG_API   = "http://www.scan-service.example/go/rgn/iphone/taobao_huoyan_msg.php";
    
    /**
     * MTOP API names; the ".co" names below are the ones picked when KaKaLibConfig.USE_CO_API is
     * true.
     */
    public static final String   	BAR_API             	 	= "mtop.etao.kaka.barcode.search";
    public static final String   	EXPRESS_API           	 	= "mtop.etao.kaka.mailtrace";
    public static final String 		QR_API						= "mtop.etao.kaka.dbarcode.search";
    public static final String 		QR_API_CO					= "mtop.etao.kaka.dbarcode.search.co";
    public static final String 		CHECK_URL_SAFE_API		 	= "mtop.etao.dbarcode.search";
    public static final String 		BAR_API_CO					= "mtop.etao.kaka.barcode.search.co";
    public static final String 		EXPRESS_API_CO				= "mtop.etao.kaka.mailtrace.co";
    public static final String 		LOGO_SEARCH_API				= "mtop.etao.kaka.logo.search";
    public static final String 		READ_WHITE_LIST_API 		= "http://www.scan-service.example/go/rgn/kaka/whitelist.php";
    /**
     * Only the non-co barcode and express lookups send 2.0; every other request here sends 1.0.
     */
    public static final String 	V_1_0_API					= "1.0";
    public static final String 	V_2_0_API					= "2.0";

    //淘宝api
    public static final String 		PRODUCT_INFO_TAOBAO_API		 = "mtop.etao.kaka.barcode4tb.search";
    /**
     * Used only by the two 4Taobao methods, both at version 1.0, and neither follows USE_CO_API.
     */
    public static final String 		QR_API4TAOBAO				 = "mtop.etao.kaka.dbarcode4tb.search";
    
    public static String getTTID(){
        return MTOP_TTID_KEY;
    }
    
    /**
     * 获取当前应用，非异常请求标识
     * @return
     */
    public static String getMTopTTID(Context context){
        // For an app whose version name is 3.1, the result is MTOP_TTID_KEY followed by
        // "@taobaohuoyan_android_3.1".
        return MTOP_TTID_KEY+"@taobaohuoyan_android_"+KaKaLibUtils.getAppVersionName(context);
    }
    
    
    // 以下是接口的调用方法
    
    /**
     * 淘宝条形码
     * @param context
     * @param type
     * @param content
     * @param mhrcb
     * @return
     */
    public static ApiID asyncSearchBarCode4Taobao(Context context, int type, String content,
                    HttpRequstCallback<TBBarcodeResult> mhrcb) {
        
        HashMap<String, String> textParams = new HashMap<String, String>();
        textParams.put("content", content);
        // type is used as an index into CodeType.strTypes, so a value outside that array throws
        // ArrayIndexOutOfBoundsException before any request is made.
        textParams.put("type", CodeType.strTypes[type]);
        return KakaLibMTopParserHelper.requestMTopApi(context, PRODUCT_INFO_TAOBAO_API, V_1_0_API, textParams,
                        mhrcb, TBBarcodeResult.class);
    }
    
    /**
     * 条形码识别
     * @param context
     * @param type 条码类型，作为CodeType.strTypes的下标
     */
    public static ApiID asyncSearchBarCode(Context context, int type, String content,
            HttpRequstCallback<ProductInfo> mhrcb) {
        
        HashMap<String, String> textParams = new HashMap<String, String>();
        textParams.put("content", content);
        textParams.put("type", CodeType.strTypes[type]);
        String api = BAR_API;
        String version = V_2_0_API;
        // The co variant also lowers the version from 2.0 to 1.0 and adds packId, so the API name
        // and version must change together.
        if(KaKaLibConfig.USE_CO_API){
            api = BAR_API_CO;
            version = V_1_0_API;
            textParams.put("packId", context.getPackageName());
        }
        // The returned ApiID comes straight from the helper; the parsed ProductInfo reaches the
        // caller only through mhrcb.
        return KakaLibMTopParserHelper.requestMTopApi(context, api,version, textParams,
                        mhrcb, ProductInfo.class);
    }
    
    /**
     * 二维码解析
     * @param context
     * @param content
     * @param mhrcb
     * @return
     */
    public static ApiID asyncSearchQRCode4Taobao(Context context, String content,
            HttpRequstCallback<TBDBarcodeResult> mhrcb) {
        
        HashMap<String, String> textParams = new HashMap<String, String>();
        textParams.put("content", content);
        return KakaLibMTopParserHelper.requestMTopApi(context, QR_API4TAOBAO, V_1_0_API, textParams,
                mhrcb, TBDBarcodeResult.class);
    }
    
    
    public static ApiID asyncSearchQRCode(Context context, String content,
                    HttpRequstCallback<DBarcodeResult> mhrcb) {
        
        HashMap<String, String> textParams = new HashMap<String, String>();
        textParams.put("content", content);
        String api = QR_API;
        // Unlike the barcode and express lookups, only the API name and packId change here; the
        // version stays 1.0 in both branches.
        if(KaKaLibConfig.USE_CO_API){
            api = QR_API_CO;
            textParams.put("packId", context.getPackageName());
        }
        return KakaLibMTopParserHelper.requestMTopApi(context, api, V_1_0_API, textParams, mhrcb,
                        DBarcodeResult.class);
    }
    
    
    /**
     * 物流单识别
     * @param context
     * @param maillno
     * @param mhrcb
     * @return
     */
    public static ApiID asyncSearchExpress(Context context, String maillno,
            HttpRequstCallback<MailTraceWrapper> mhrcb) {
        HashMap<String, String> textParams = new HashMap<String, String>();
        // This API takes the number under the key "mailNo", not "content" as the other lookups do.
        textParams.put("mailNo", maillno);
        
        String api = EXPRESS_API;
        String version = V_2_0_API;
        if(KaKaLibConfig.USE_CO_API){
            api = EXPRESS_API_CO;
            version = V_1_0_API;
            textParams.put("packId", context.getPackageName());
        }
        return KakaLibMTopParserHelper.requestMTopApi(context, api, version, textParams,
                        mhrcb, MailTraceWrapper.class);
    }
    
    
    /**
     * 安全检测
     * @param context
     * @param urlhash
     * @param mhrcb
     * @return
     */
    public static ApiID asyncCheckUrlIsSafe(Context context, String urlhash,
            HttpRequstCallback<DBarcodeInfoResult> mhrcb) {
        HashMap<String, String> textParams = new HashMap<String, String>();
        // The hash goes under the same "content" key the QR lookups use, but always to
        // CHECK_URL_SAFE_API at 1.0, with no co variant.
        textParams.put("content", urlhash);
        return KakaLibMTopParserHelper.requestMTopApi(context, CHECK_URL_SAFE_API, V_1_0_API, textParams,
                        mhrcb, DBarcodeInfoResult.class);
    }
    
    /**
     * logo解析（同步操作）
     * @param context
     * @param requestJson
     * @return
     */
    public static LogoDecodeResult syncScanLogo(Context context, String requestJson) {
        HashMap<String, String> textParams = new HashMap<String, String>();
        textParams.put("content", requestJson);
        // Synchronous: the caller waits for the helper's return value instead of receiving a
        // callback, and no ApiID is available.
        return KakaLibMTopParserHelper.syncPostMTopApi(context, LOGO_SEARCH_API, V_1_0_API, textParams,
                        LogoDecodeResult.class);
    }
    
    /**
     * 获取淘一下消息
     * @return
     */
    public static String readHuoyanPrMsg() throws java.io.IOException {
    	// Any IOException from the read propagates to the caller, and the response body is
    	// returned unparsed.
    	String result = HttpPostUtils.getUrlContent(READ_HUOYAN_PR_MSG_API, null, null);
    	return result;
    }
    
    /**
     * 读取黑白名单的host
     * @return
     */
    public static String readWhiteHosts() throws java.io.IOException {
    	// Same call shape as readHuoyanPrMsg, with the same unparsed return and IOException
    	// behaviour, but against the whitelist URL.
    	String result = HttpPostUtils.getUrlContent(READ_WHITE_LIST_API, null, null);
    	return result;
    }
        
    /**
     * 初始化mtop 
     * @param context
     * @param appkey
     * @param appsecret
     */
    public static void initHttpConfig(Context context, String appkey, String appsecret){
        //设置mtop的ttid
    	SDKConfig.getInstance().setGlobalTTID(KaKaLibApiProcesser.getTTID()).setGlobalAppSecret(appsecret);
    	// Kept in a static field of KaKaLibConfig, so it is shared by everything that reads that
    	// config.
    	KaKaLibConfig.clientAppkey = appkey;
        // The application context is cast to Application, and TaoSDK is pointed at the helper's
        // MTOP_API3BASE over "http".
        TaoSDK.init((Application)context.getApplicationContext(), KakaLibMTopParserHelper.MTOP_API3BASE, appkey, "HuoYanAndroid", "http");
    }
    
    /**
     * base64编码
     * @param content
     * @return
     */
    public static String getBase64Encrypt(String content) {
        // Null or empty input returns "" without calling the encoder, so the result is never null.
        if(TextUtils.isEmpty(content)){
            return "";
        }
        // 使用Base64编码
        return new String(Base64.encodeBase64(content.getBytes()));
    }
    
    /**
     * 经纬度字符串，固定返回"0,0"
     * @return
     */
    public static String getLoactionGpsString() {
    	// Always returns this fixed value; no location is read.
    	return "0,0";
    }
    
}
