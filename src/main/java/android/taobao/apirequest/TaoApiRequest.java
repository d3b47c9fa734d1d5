/*
 * Extends ApiRequest to build signed request URLs. init(Context) stores device identifiers as
 * statics for every instance, and setISign installs an optional custom signer. Per-request data
 * values collect in dataParams and are serialized into one JSON "data" parameter. Every
 * generalRequestUrl overload funnels into the six-argument form. That form adds ttid, imei, imsi,
 * deviceId and data. For signed non-login requests it also adds a server-synced t, an optional
 * wua, appKey and sign, and doSign chooses between the custom ISign and TaoApiSign with the app
 * secret. Login requests instead take the caller's timestamp and drop v. appSecret and ecode are
 * stripped before the parent builds the URL.
 */
package android.taobao.apirequest;

import android.content.Context;
import android.content.ContextWrapper;
import android.taobao.common.SDKConfig;
import android.taobao.common.SDKConstants;
import android.taobao.common.TaoSDK;
import android.taobao.common.i.ISign;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.PhoneInfo;
import android.taobao.util.TaoApiSign;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.securityjni.SecBody;
import com.veltara.apirequest.ApiRequest;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ServerTimeSync;

public class TaoApiRequest extends ApiRequest {
    /**
     * Kept apart from the inherited params and added as one JSON "data" entry by processDataParam.
     */
    protected HashMap<String, String> dataParams = new HashMap<String, String>();
    /**
     * Static, shared by every instance, and null until init runs.
     */
    private static String imei;
    private static String imsi;
    private static ISign mSign = null;

    public static void init(Context context) {
        imei = PhoneInfo.getImei(context);
        imsi = PhoneInfo.getImsi(context);
    }

    /**
     * Each element must be a Map.Entry<String,String>, such as the output of
     * map.entrySet().toArray(), or the cast throws ClassCastException.
     */
    public void addParams(Object[] params) {
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                addParams(((Map.Entry<String, String>) params[i]).getKey(),
                        ((Map.Entry<String, String>) params[i]).getValue());
            }
        }
    }

    /**
     * 添加设置参数
     */
    public void addDataParam(Object[] params) {
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                addDataParam(((Map.Entry<String, String>) params[i]).getKey(),
                        ((Map.Entry<String, String>) params[i]).getValue());
            }
        }
    }

    /**
     * Entries with a null key or value are skipped by the two-argument overload.
     */
    public void addDataParam(Map<String, String> params) {
        if (params != null) {
            addDataParam(params.entrySet().toArray());
        }
    }

    /**
     * 添加设置参数
     * 
     * @param key
     *            参数名称
     * @param value
     *            参数的值
     */
    public void addDataParam(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        dataParams.put(key, value);
    }

    /**
     * 清空本次请求设置的参数
     */
    public void resetParams() {
        // params is the inherited parameter map.
        params.clear();
        dataParams.clear();
    }

    /**
     * 产生完整的请求连接（连接+参数）
     * 
     * @return 完整请求的url
     */

    public String generalRequestUrl(final boolean enableCache, final String api) {
        // enableCache lands in the genSecBody position, so true adds a wua value. The request is
        // signed and is not a login.
        return generalRequestUrl(api, true, false, 0, enableCache);
    }
    
    /**
     * bLogin is passed as needSign, and isLogin stays false.
     */
    public String generalRequestUrl(final boolean enableCache, final String api, boolean bLogin) {
        return generalRequestUrl(api, bLogin, false, 0, enableCache);
    }

    public String generalRequestUrl(final boolean enableCache, final String api, boolean bLogin, String ttid) {
        return generalRequestUrl(api, bLogin, false, 0, enableCache, ttid);
    }
    
    @Override
    public String generalRequestUrl(final String api) {
        // Default: signed, not a login, no wua.
        return generalRequestUrl(api, true);
    }

    public String generalRequestUrl(final String api, boolean isvalid) {
        return generalRequestUrl(api, isvalid, false, 0, false);
    }

    private void _addParamTo(String key, String data, HashMap<String, String> param){
        if(key != null && data != null){
            param.put(key, data);
        }
    }
    
    /**
     * TaoSDK.waitInit runs first. The result depends on which of a custom ISign and a global app
     * secret are present. Custom signer only: its value is returned. Neither: null, with an error
     * log. Secret only: TaoApiSign is used.
     */
    String doSign(final String api, HashMap<String, String> oldParams){

        String oldSign = null;
        String customSign = null;
        TaoSDK.waitInit();
        
        String apiStr = oldParams.get("api");
        if (mSign != null) {// 客户自己处理加签逻辑
            customSign = mSign.getSign(oldParams);
            if (TextUtils.isEmpty(SDKConfig.getInstance()
                    .getGlobalAppSecret())) {
                oldSign = customSign;
            } else {
                String logStr = null;
                // This writes appSecret into the caller's map, which is the request params when
                // called from generalRequestUrl. That is why appSecret is stripped again before
                // the URL is built.
                _addParamTo("appSecret", SDKConfig.getInstance()
                        .getGlobalAppSecret(), oldParams);
                oldSign = TaoApiSign.getSign(oldParams);
                // When both signers ran, the TaoApiSign value wins if present and the custom value
                // fills in if it is empty. Both empty yields null, and every case except a match
                // between the two is logged and reported.
                if (TextUtils.isEmpty(customSign) && TextUtils.isEmpty(oldSign)) {
                    logStr = "api=" + apiStr + "  two signs value are null ";
                    oldSign = null;
                } else if (TextUtils.isEmpty(customSign)) {
                    logStr = "api=" + apiStr + " customSign is null --- oldSign==" + oldSign;
                } else if (TextUtils.isEmpty(oldSign)) {
                    logStr = "api=" + apiStr + " old sign is null --- customSign==" + customSign;
                    oldSign = customSign;
                } else {
                    // 都不为空
                    if (!oldSign.equals(customSign)) {
                        logStr = "  customSign != old sign  api=" + apiStr
                                + "----customSign==" + customSign + "---old Sign==" + oldSign;
                    }
                }
                if (!TextUtils.isEmpty(logStr)) {
                    TaoLog.Loge("tag_sign", logStr);
                    TBS.Ext.commitEvent("tag_sign", SDKConstants.ID_PAGE_SIGN_STAT, logStr);
                }
            }
        } else {
            TaoLog.Logd("tag_sign", "mSign is null!");
            if (TextUtils.isEmpty(SDKConfig.getInstance()
                    .getGlobalAppSecret())) {
                TaoLog.Loge("tag_sign", "必须提供继承ISign接口的加签对象或者Appsecret" + apiStr);
            } else {
                TaoLog.Logd("tag_sign", "old sign method with appsecret ");
                _addParamTo("appSecret", SDKConfig.getInstance().getGlobalAppSecret(), oldParams);
                oldSign = TaoApiSign.getSign(oldParams);
            }
        }
        return oldSign;
    }

    /**
     * 产生完整的请求连接（连接+参数）
     * 
     * @return 完整请求的url
     */
    public String generalRequestUrl(final String api, boolean needSign,
            boolean isILOGIN, long timestamp) {
        return generalRequestUrl(api, needSign, isILOGIN, timestamp, false);
    }

    public String generalRequestUrl(final String api, boolean needSign,
            boolean isLogin, long timestamp, boolean genSecBody) {
        return generalRequestUrl(api, needSign, isLogin, timestamp, genSecBody,
                null);
    }

    /**
     * ttid is null,getGlobalTTID
     */
    public String generalRequestUrl(final String api, boolean needSign,
            boolean isLogin, long timestamp, boolean genSecBody, String ttid) {
        // 加上TTTID参数
        if (ttid == null || TextUtils.isEmpty(ttid)) {
            // A null or empty ttid falls back to the global TTID.
            addParams("ttid", SDKConfig.getInstance().getGlobalTTID());
        } else {
            addParams("ttid", ttid);
        }
        // 加上imei imsi
        addParams("imei", imei);
        addParams("imsi", imsi);

        String devID = DeviceIDManager.getInstance().getLocalDeviceID(
                SDKConfig.getInstance().getGlobalContext(),
                SDKConfig.getInstance().getGlobalAppkey());
        // deviceId is added only when the device ID manager returns a non-empty value.
        if (!TextUtils.isEmpty(devID))
            addParams("deviceId", devID);

        if (dataParams.size() > 0) { // 添加data上的数据
            processDataParam();
        }

        // Signing a login request is skipped even when needSign is true. The millisecond stamp
        // becomes seconds, for example 12345678 becomes "12345".
        if (needSign && !isLogin) { // 计算前加上服务器校正的UTC时间
            long stamp =  ServerTimeSync.instance().getCurrentTimeStamp();
            long seconds = stamp / 1000;

            // The server-corrected seconds replace any caller-supplied t before signing.
            if (params.containsKey("t")) {
                params.remove("t");
            }
            addParams("t", String.valueOf(seconds));
            if (genSecBody) {
                // The global context must be a ContextWrapper. wua is derived from the same
                // seconds string that is sent as t.
                SecBody body = new SecBody(
                        (ContextWrapper) SDKConfig.getInstance()
                                .getGlobalContext());
                String secBodyData = body.getSecBodyData(String
                        .valueOf(seconds));
                addParams("wua", secBodyData);
            }
            addParams("appKey", SDKConfig.getInstance().getGlobalAppkey());
            // The signature covers everything in params at this point, including t, wua and
            // appKey. sign itself is added through the parent afterwards.
            super.addParams("sign", doSign(api, params));
        }

        // Login requests use the caller's timestamp as t and send no v.
        if (isLogin) {
            addParams("t", String.valueOf(timestamp));
            addParams("appKey", SDKConfig.getInstance().getGlobalAppkey());
            if (params.containsKey("v")) {
                params.remove("v");
            }
        } else {
            // Non-login requests default v to "*" when the caller set none.
            if (params.containsKey("v") == false) {
                // 统一设置为*
                params.put("v", "*");
            }
        }
        // appSecret and ecode can be present for signing but must not appear in the final URL.
        if (params.containsKey("appSecret"))
            params.remove("appSecret");
        if (params.containsKey("ecode"))
            params.remove("ecode");

        return super.generalRequestUrl(api);
    }

    protected void processDataParam() {
        // For example {"id":"7"} becomes the JSON text {"id":"7"} stored under "data".
        String data = new JSONObject(dataParams).toString();
        super.addParams("data", data);
    }

    /**
     * Static, so it affects the signing of every instance.
     */
    public static void setISign(ISign si) {
        mSign = si;
    }

    /**
     * 添加大管道层的系统参数
     */
    void addSysParamBigPipe(HashMap<String, String> params_bigpipe,
            long timestamp, boolean bIncEcode) {
        // Writes straight into the caller's map. imei and imsi are put even if init never ran and
        // they are still null.
        params_bigpipe.put("appKey", SDKConfig.getInstance().getGlobalAppkey());
        params_bigpipe.put("imei", imei);
        params_bigpipe.put("imsi", imsi);
        params_bigpipe.put("t", String.valueOf(timestamp));
        if (bIncEcode){
            // When bIncEcode is true, the global ecode provider must be set. A null ecode is left
            // out.
            String ecode = SDKConfig.getInstance()
                    .getGlobalIEcodeProvider().getEcode();
            if(ecode != null) {
                params_bigpipe.put("ecode",
                        ecode);
            }
        }
    }
}
