/*
 * Builds MTop API requests, sends them through the shared ApiRequestMgr and turns each reply's
 * data section into a bean with fastjson. Every public entry point first calls getCommonApiRequest
 * to get a request that already carries the api name, version, device fields and gps value, then
 * copies the caller's text params in as data params. The asynchronous GET and POST paths hand the
 * reply to a CustomAsyncDataListener, which reports back through the HttpRequstCallback. The
 * synchronous POST path parses through MopPostConnector instead. A static block registers
 * BaseCardDeserializer globally, so any BaseCard inside a parsed bean comes out as the subclass
 * its cardNo selects.
 */
package com.cyrarex.kakalib.api;

import android.content.Context;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResponse;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.AsyncDataListener;
import android.taobao.apirequest.TaoApiRequest;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.cyrarex.kakalib.api.beans.BaseCard;
import com.cyrarex.kakalib.api.beans.CommentCard;
import com.cyrarex.kakalib.api.beans.ExtensionCard;
import com.cyrarex.kakalib.api.beans.PriceCard;
import com.cyrarex.kakalib.api.beans.ProductCard;
import com.cyrarex.kakalib.api.beans.PropertyCard;
import com.cyrarex.kakalib.api.beans.TaoItemCard;
import com.cyrarex.kakalib.util.KaKaLibUtils;
import com.cyrarex.kakalib.util.KakaLibLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * mtop请求及结果解析
 */
public class KakaLibMTopParserHelper {
    protected static final String TAG = "KakaLibMTopParserHelper";

    /**
     * The trailing "?" matters: the GET path appends the query to this base, and generatePostByte
     * cuts the body off at the first "?".
     */
    public final static String    MTOP_API3BASE           = "http://api.m.taobao.com/rest/api3.do?";

    /**
     * The POST target: the same endpoint without the "?", because the parameters travel in the
     * body instead.
     */
    private static final String   mtopApi                 = "http://api.m.taobao.com/rest/api3.do";

    static {
        // mtop的实体注册
        try {
        	// Registers the deserializer with fastjson's global config, so it applies to every
        	// later parse in the process, not just to parses made here. A NoClassDefFoundError is
        	// swallowed so this class can still load when fastjson is absent at runtime.
        	ParserConfig.getGlobalInstance().putDeserializer(BaseCard.class, new BaseCardDeserializer());
        } catch (NoClassDefFoundError e) {
        }
    }

    
    /**
     * 请求mtop
     * @param context
     * @param api
     * @param apiVersion
     * @param textParams
     * @param mhrcb
     * @param beanClazz
     * @return
     */
    public static <T> ApiID requestMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, HttpRequstCallback<T> mhrcb, Class<T> beanClazz) {
        // Passes no image params and no TypeReference, so parsing relies only on beanClazz.
        return requestMTopApi(context, api, apiVersion, textParams, null, mhrcb, beanClazz);
    }
    
    /**
     * 请求mtop
     * @param context
     * @param api
     * @param apiVersion
     * @param textParams
     * @param mhrcb
     * @param typeReference
     * @return
     */
    public static <T> ApiID requestMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, HttpRequstCallback<T> mhrcb, TypeReference<?> typeReference) {
        // Passes no beanClazz, so the listener falls through to the TypeReference branch.
        return requestMTopApi(context, api, apiVersion, textParams, null, mhrcb, null, typeReference);
    }

    /**
     * 请求mtop
     * 
     * @param context
     * @param api
     * @param apiVersion
     * @param textParams
     * @param imgParams
     *            注意目前还不支持图片请求,此参数无效
     * @param mhrcb
     * @param beanClazz
     * @return
     */
    public static <T> ApiID requestMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, HashMap<String, String> imgParams,
            HttpRequstCallback<T> mhrcb, Class<T> beanClazz) {

        return requestMTopApi(context, api, apiVersion, textParams, imgParams, mhrcb, beanClazz, null);
    }
    
    
    /**
     * 请求mtop
     * 
     * @param context
     * @param api
     * @param apiVersion
     * @param textParams
     * @param imgParams
     *            注意目前还不支持图片请求,此参数无效
     * @param mhrcb
     * @param beanClazz
     * @param typeRefrence
     * @return
     */
    public static <T> ApiID requestMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, HashMap<String, String> imgParams,
            HttpRequstCallback<T> mhrcb, Class<T> beanClazz, TypeReference<?> typeRefrence) {
        // Stores the api name, not a URL, in the listener's url field; that name only shows up in
        // the parse-error log line.
        CustomAsyncDataListener<T> customAsyncDataListener = new CustomAsyncDataListener<T>(api,
                mhrcb, beanClazz, typeRefrence);
        
        // Sets up the common params before the caller's params are added. A caller key that
        // repeats a common data key such as "gps" is added afterwards.
        TaoApiRequest request = getCommonApiRequest(context, api, apiVersion);
        if (textParams != null && !textParams.isEmpty()) {
            Iterator itor = textParams.entrySet().iterator();
            while (itor.hasNext()) {
                Entry<String, String> entry = (Entry<String, String>) itor.next();
                request.addDataParam(entry.getKey(), entry.getValue());
            }
        }

        // Builds a GET URL with every param in the query string, on top of MTOP_API3BASE.
        String generalRequestUrl = generalRequestUrl(request);

        // onHttpLoadingStarted fires before the connect call, so it always comes before
        // onProgress, onHttpLoadingEnded or onHttpLoadingFailed for this request.
        if (mhrcb != null) {
            mhrcb.onHttpLoadingStarted();
        }

        // 开始访问网络
        ApiID apiID = ApiRequestMgr.getInstance().asyncConnect(generalRequestUrl, customAsyncDataListener);

        // The returned ApiID comes straight from asyncConnect; the reply arrives later on the
        // listener.
        return apiID;
    }
    
    public static <T> ApiID postMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, HttpRequstCallback<T> mhrcb, Class<T> beanClazz) {
        return postMTopApi(context, api, apiVersion, textParams, null, mhrcb, beanClazz, null);
    }
    
    /**
     * post mtop
     * @param context
     * @param api
     * @param apiVersion
     * @param textParams
     * @param imgParams
     * @param mhrcb
     * @param beanClazz
     * @param typeRefrence
     * @return
     */
    public static <T> ApiID postMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, HashMap<String, String> imgParams,
            HttpRequstCallback<T> mhrcb, Class<T> beanClazz, TypeReference<?> typeRefrence) {
        // Works like the GET version, except the params go into a form-encoded body instead of the
        // URL.
        CustomAsyncDataListener<T> customAsyncDataListener = new CustomAsyncDataListener<T>(api,
                mhrcb, beanClazz, typeRefrence);

        TaoApiRequest request = getCommonApiRequest(context, api, apiVersion);
        if (textParams != null && !textParams.isEmpty()) {
            Iterator itor = textParams.entrySet().iterator();
            while (itor.hasNext()) {
                Entry<String, String> entry = (Entry<String, String>) itor.next();
                request.addDataParam(entry.getKey(), entry.getValue());
            }
        }

        ApiID apiID = null;
        ApiProperty property = new ApiProperty();
        // Encodes the query string as the body, e.g. "base?api=a&v=1.0" becomes the UTF-8 bytes of
        // "api=a&v=1.0".
        byte[] postByte = generatePostByte(request, MTOP_API3BASE);
        // With no body, or a body of one byte or less, nothing is sent: onHttpLoadingStarted never
        // fires and the method returns null.
        if (postByte != null && postByte.length > 1) {
            property.setPost(true);
            property.setPostData(postByte);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Content-Type",
                    "application/x-www-form-urlencoded; charset=utf-8");
            property.setConnectionHeader(mHeaders);

            if (mhrcb != null) {
                mhrcb.onHttpLoadingStarted();
            }

            KakaLibLog.Logd("_p", "sync req start...");
            // Posts to mtopApi, the form without the "?", and puts the body and header on the
            // ApiProperty.
            apiID = ApiRequestMgr.getInstance().asyncConnect(mtopApi, customAsyncDataListener, property);
        }
        return apiID;
    }

    /**
     * Synchronous variant with no TypeReference. It blocks the calling thread until syncConnect
     * returns.
     */
    public static <T> T syncPostMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, Class<T> beanClazz) {
        return syncPostMTopApi(context, api, apiVersion, textParams, beanClazz, null);
    }
    
    /**
     * post 同步请求
     * @param context
     * @param api
     * @param apiVersion
     * @param textParams
     * @param beanClazz
     * @param typeRefrence
     * @return
     */
    public static <T> T syncPostMTopApi(Context context, String api, String apiVersion,
            HashMap<String, String> textParams, Class<T> beanClazz, TypeReference<?> typeRefrence) {
        // Builds the body the same way as postMTopApi; there is no callback, so no start or
        // failure events are reported.
        TaoApiRequest request = getCommonApiRequest(context, api, apiVersion);
        if (textParams != null && !textParams.isEmpty()) {
            Iterator itor = textParams.entrySet().iterator();
            while (itor.hasNext()) {
                Entry<String, String> entry = (Entry<String, String>) itor.next();
                request.addDataParam(entry.getKey(), entry.getValue());
            }
        }

        T result = null;
        ApiProperty property = new ApiProperty();
        // Returns null when the body is missing or too short; this matches the guard in
        // postMTopApi.
        byte[] postByte = generatePostByte(request, MTOP_API3BASE);
        if (postByte != null && postByte.length > 1) {
            property.setPost(true);
            property.setPostData(postByte);
            HashMap<String, String> mHeaders = new HashMap<String, String>();
            mHeaders.put("Content-Type",
                    "application/x-www-form-urlencoded; charset=utf-8");
            property.setConnectionHeader(mHeaders);

            // MopPostConnector parses the reply, and whatever its syncPaser returns is cast to T.
            // Parse or server errors therefore come back as null rather than as an exception.
            MopPostConnector<T> less = new MopPostConnector<T>(mtopApi,beanClazz, typeRefrence);
            result = (T) ApiRequestMgr.getInstance().syncConnect(less, property);
        }
        return result;
    }

    /**
     * The shadowing parameter mtopApi is the base used to build the URL; callers pass
     * MTOP_API3BASE.
     */
    private static byte[] generatePostByte(TaoApiRequest request, String mtopApi) {
        String generalRequestUrl = request.generalRequestUrl(mtopApi);
        // If there is no "?", indexOf gives -1 and the +1 makes it 0, so the whole string becomes
        // the body.
        String postContent = generalRequestUrl.substring(generalRequestUrl.indexOf("?") + 1);
        try {
            return postContent.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Builds the GET form of the request on MTOP_API3BASE.
     */
    public static String generalRequestUrl(TaoApiRequest request){
    	return request.generalRequestUrl(MTOP_API3BASE);
    }

    /**
     * 获取一个参数准备好了请求mtop的对象
     * 
     * @param context
     * @param api
     * @param apiVersion
     *            api版本
     * @return
     */
    public static TaoApiRequest getCommonApiRequest(Context context, String api, String apiVersion) {
        // Sets timeouts on the process-wide ApiRequestMgr each time a request is built, so these
        // values also apply to requests made elsewhere through the same manager.
        ApiRequestMgr.getInstance().setTimeout(5000, 1000, 10000);
        TaoApiRequest request = new TaoApiRequest();
        request.addParams("api", api);
        request.addParams("v", apiVersion);
        
        // Device fields are added only when a context is given; a null context still yields a
        // usable request without them.
        if (context != null) {
            request.addParams("imei", KaKaLibApiProcesser.getBase64Encrypt(KaKaLibUtils.getIMEI(context)));
            request.addParams("imsi", KaKaLibApiProcesser.getBase64Encrypt(KaKaLibUtils.getIMSI(context)));
        }
        
        // gps is always present: it holds the current location string, or "0,0" when that string
        // is null or empty.
        String locationString = KaKaLibApiProcesser.getLoactionGpsString();
        if (!TextUtils.isEmpty(locationString)) {
            request.addDataParam("gps", locationString);
        } else {
        	request.addDataParam("gps", "0,0");
        }
        
        
        return request;
    }

   

    /**
     * Bridges ApiRequestMgr's asynchronous events to an HttpRequstCallback. It parses with
     * beanClazz when one is set, otherwise with typeReference; a null callback means every event
     * is dropped.
     */
    static class CustomAsyncDataListener<T> implements AsyncDataListener {
        private String                     url             = null;
        private HttpRequstCallback<T> requestCallback = null;
        private Class<T>                   beanClazz;
        private TypeReference<?>           typeReference;

        public CustomAsyncDataListener(String url, HttpRequstCallback<T> requestCallback, Class<T> beanClazz,TypeReference<?> typeReference) {
            super();
            this.url = url;
            this.requestCallback = requestCallback;
            this.beanClazz = beanClazz;
            this.typeReference = typeReference;
        }

        @Override
        public void onProgress(String info, int currSize, int allSize) {
            if (requestCallback != null) {
                requestCallback.onProgress(info, currSize, allSize);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onDataArrive(ApiResult apiResult) {

            try {
                // Any exception from here on, including decoding, envelope parsing or a server
                // error, ends in the outer catch and reaches the callback as onHttpLoadingFailed.
                String dataContent = new String(apiResult.bytedata, "UTF-8");
                ApiResponse response = new ApiResponse();
                response.parseResult(dataContent);
                // An unsuccessful envelope becomes a KakaLibMTopRequestException that carries the
                // server's errCode and errInfo.
                if (!response.success) {
                    throw new KakaLibMTopRequestException(response.errCode, response.errInfo);
                }
                boolean parseSuccess = true;
                // Only the data section is parsed; the envelope fields have already been checked.
                String jsonContent = response.data.toString();
                T result = null;
                // Only linkage errors from fastjson are caught here. They leave result null with
                // parseSuccess false, so the raw JSON still reaches onHttpLoadingEnded.
                try {
                    if (beanClazz != null) {
                        result = com.alibaba.fastjson.JSON.parseObject(jsonContent, beanClazz);
                    }else if(typeReference != null){
                        result = (T) com.alibaba.fastjson.JSON.parseObject(jsonContent, typeReference);
                    }
                }catch(NoSuchMethodError error){
                    parseSuccess = false;
                } catch(NoClassDefFoundError ncExpception){
                    parseSuccess = false;
                }

                // 部分同学parser无效，由用户自己在回掉中解析
                if (requestCallback != null) {
                    // A null result with parseSuccess true fails with "resultNull". This covers a
                    // data section that parses to null, and also the case where both beanClazz and
                    // typeReference are null.
                    if (result == null && parseSuccess) {
                        requestCallback.onHttpLoadingFailed(new KakaLibMTopRequestException("error", "resultNull"));
                    } else {
                        requestCallback.onHttpLoadingEnded(result, jsonContent);
                    }
                }
            } catch (Exception e) {
                // Logs the api name joined directly to the marker text and the exception message,
                // with no separator between them.
                KakaLibLog.Logd(TAG, new StringBuilder(String.valueOf(url)).append("apiDataparseError")
                                .append(e.getLocalizedMessage()).toString());
                if (requestCallback != null) {
                    requestCallback.onHttpLoadingFailed(e);
                }
            }
        }
    }

    /**
     * BaseCard的解析，按cardNo转成对应的卡片类型
     */
    public static class BaseCardDeserializer implements ObjectDeserializer {

        @Override
        public BaseCard deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
            // Reads the whole card object first, so the subclass can be picked before binding.
            JSONObject jobj = parser.parseObject();
            // Each card object must carry cardNo, because the value is unboxed to an int before
            // the switch.
            int cardNo = jobj.getInteger("cardNo");
            BaseCard baseCard;
            // Several numbers can map to the same type: 4, 7, 8 and 9 all produce a PriceCard.
            switch (cardNo) {
                case 1:
                    baseCard = com.alibaba.fastjson.JSON
                                    .toJavaObject(jobj, ProductCard.class);
                    break;
                case 2:
                    baseCard = com.alibaba.fastjson.JSON
                                    .toJavaObject(jobj, CommentCard.class);
                    break;
                case 4:
                    baseCard = com.alibaba.fastjson.JSON.toJavaObject(jobj, PriceCard.class);
                    break;
                case 6:
                    baseCard = com.alibaba.fastjson.JSON
                                    .toJavaObject(jobj, PropertyCard.class);
                    break;
                case 41:
                    baseCard = com.alibaba.fastjson.JSON
                                    .toJavaObject(jobj, ExtensionCard.class);
                    break;
                case 11:
                    baseCard = com.alibaba.fastjson.JSON
                                    .toJavaObject(jobj, TaoItemCard.class);
                    break;
                case 7:
                case 8:
                case 9:
                    baseCard = com.alibaba.fastjson.JSON
                    .toJavaObject(jobj, PriceCard.class);
                    break;
                // An unknown cardNo still gives a plain BaseCard instead of failing, so new card
                // kinds do not break parsing of the rest of the reply.
                default:// 先转成baseCard
                    baseCard = com.alibaba.fastjson.JSON
                                    .toJavaObject(jobj, BaseCard.class);
                    break;
            }
            return baseCard;
        }

        /**
         * fastjson uses this token to check that the value starts with an object before it calls
         * deserialze.
         */
        @Override
        public int getFastMatchToken() {
            // 左大括号
            return 12;
        }

    }


}
