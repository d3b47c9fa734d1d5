/*
 * Runs one gateway call for a MtopRequest. syncApiCall checks the request and the anti-attack
 * lock, and buildParams assembles the protocol parameters and signs them through sign. send then
 * encodes them into a GET query or POST form body over HttpURLConnection and parses the reply into
 * an MtopResponse. asyncApiCall runs the same path on the SDK thread pool and reports to an
 * MtopFinishListener unless cancel was called in the meantime. A reply with the user-validate code
 * locks that API, so later calls for it return at once.
 */
package mtopsdk.mtop;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.taobao.securityjni.SecretUtil;
import com.taobao.securityjni.tools.DataContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.GzipUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.antiattack.MtopAntiAttackImpl;
import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.mtop.global.SwitchConfig;
import mtopsdk.mtop.protocol.DeviceIdParamReader;
import mtopsdk.mtop.protocol.EcodeParamReader;
import mtopsdk.mtop.protocol.ImeiParamReader;
import mtopsdk.mtop.protocol.ImsiParamReader;
import mtopsdk.mtop.protocol.ParamReader;
import mtopsdk.mtop.protocol.SidParamReader;
import mtopsdk.mtop.protocol.TimeStampParamReader;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * 一次mtop调用：组装协议参数、签名，经http发往网关并解析返回
 */
public class MtopProxy {

    private static final String TAG = "mtopsdk.MtopProxy";

    private static final String PATH = "/rest/api3.do";

    private final MtopRequest mtopRequest;
    private final MtopNetworkProp property;
    /**
     * Both are read when the pooled task finishes, so calling setContext or setCallback before
     * then changes where the result goes.
     */
    private Object context;
    private MtopListener callback;
    /**
     * Written by cancel, possibly from another thread, and read by the pooled task before it calls
     * back.
     */
    private volatile boolean cancelled;

    public MtopProxy(MtopRequest mtopRequest, MtopNetworkProp property, Object context, MtopListener callback) {
        this.mtopRequest = mtopRequest;
        // A null property falls back to defaults, so send reads method, protocol and timeouts
        // without null checks.
        this.property = property != null ? property : new MtopNetworkProp();
        this.context = context;
        this.callback = callback;
    }

    public MtopRequest getMtopRequest() {
        return mtopRequest;
    }

    public MtopNetworkProp getProperty() {
        return property;
    }

    public void setContext(Object context) {
        this.context = context;
    }

    public void setCallback(MtopListener callback) {
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * 在线程池中调用，结束后回调MtopFinishListener；取消后不再回调
     */
    public ApiID asyncApiCall() {
        // Clears an earlier cancel, so a cancelled proxy can be started again.
        cancelled = false;
        final ApiID apiID = new ApiID(null, this);
        apiID.setFuture(MtopSDKThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = syncApiCall();
                MtopListener listener = callback;
                // Only an MtopFinishListener gets the result, and it gets it on the pool thread; a
                // null listener or a listener of another type gets nothing.
                if (!cancelled && listener instanceof MtopCallback.MtopFinishListener) {
                    ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), context);
                }
            }
        }));
        return apiID;
    }

    public MtopResponse syncApiCall() {
        // Returns before any lock check or network use, with api and v left unset.
        if (mtopRequest == null || !mtopRequest.isLegalRequest()) {
            return new MtopResponse("ANDROID_SYS_MTOPPROXYBASE_INIT_ERROR", "mtopRequest非法");
        }
        String api = mtopRequest.getApiName();
        String v = mtopRequest.getVersion();
        if (MtopAntiAttackImpl.getInstance(null).isLocked(api)) {
            return new MtopResponse(api, v, MtopAntiAttackImpl.ERRCODE_USER_VALIDATE, "接口已锁定，等待校验码验证");
        }
        MtopResponse response;
        try {
            // Any exception from building or sending becomes a network-error response, so this
            // method does not throw.
            response = send(buildParams());
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[syncApiCall] request failed. api=" + api + ",v=" + v, e);
            response = new MtopResponse(api, v, MtopResponse.ERRCODE_NETWORK_ERROR, MtopResponse.ERRMSG_NETWORK_ERROR);
        }
        // A body that named no api, or no body at all, gets the request's api and v.
        if (response.getApi() == null) {
            response.setApi(api);
            response.setV(v);
        }
        // Example: when ret starts with FAIL_SYS_USER_VALIDATE::, parseJsonByte sets that retCode
        // and this line locks the API. The next call for that API then stops at the lock check
        // above.
        if (MtopAntiAttackImpl.ERRCODE_USER_VALIDATE.equals(response.getRetCode())) {
            MtopAntiAttackImpl.getInstance(null).lock(api);
        }
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d(TAG, "[syncApiCall] " + response + " " + response.getMtopStat());
        }
        return response;
    }

    /**
     * Parameters keep their insertion order, which is also the query order in send; sign comes
     * last and is computed from the entries before it.
     */
    private Map<String, String> buildParams() {
        SDKConfig config = SDKConfig.getInstance();
        // 开关配置列出的接口使用静态安全鉴权的appKey
        String appKey = SwitchConfig.getInstance().getSecurityApiSets().contains(mtopRequest.getApiName().toLowerCase())
                ? config.getGlobalSecurityAppKey() : config.getGlobalAppKey();
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("api", mtopRequest.getApiName());
        params.put("v", mtopRequest.getVersion());
        params.put("data", mtopRequest.getData());
        params.put("appKey", appKey);
        String ttid = property.getTtid() != null ? property.getTtid() : config.getGlobalTtid();
        params.put("ttid", ttid);
        List<ParamReader> readers = new ArrayList<ParamReader>();
        readers.add(new TimeStampParamReader(String.valueOf(System.currentTimeMillis() / 1000)));
        readers.add(new SidParamReader(config.getGlobalSid()));
        if (mtopRequest.isNeedEcode()) {
            readers.add(new EcodeParamReader(config.getGlobalEcode()));
        }
        readers.add(new DeviceIdParamReader(config.getGlobalDeviceId()));
        String[] ids = getPhoneIds(config.getGlobalContext());
        readers.add(new ImeiParamReader(ids[0]));
        readers.add(new ImsiParamReader(ids[1]));
        // A reader key equal to an earlier one replaces that value but keeps its first position.
        for (ParamReader reader : readers) {
            params.put(reader.getKey(), reader.getValue());
        }
        // send drops a null signature, so the request then goes out unsigned.
        params.put("sign", sign(params, appKey));
        return params;
    }

    private static String sign(Map<String, String> params, String appKey) {
        Context context = SDKConfig.getInstance().getGlobalContext();
        // No signature is made without an appKey or a ContextWrapper, which the SecretUtil
        // constructor takes.
        if (StringUtils.isBlank(appKey) || !(context instanceof android.content.ContextWrapper)) {
            return null;
        }
        Map<String, String> signParams = new HashMap<String, String>();
        // Only params under these seven names are signed, renamed to the upper-case names; appKey,
        // ttid and any unlisted key are not in the map, and blank values are left out.
        String[][] keys = { { "api", "API" }, { "data", "DATA" }, { "ecode", "ECODE" }, { "imei", "IMEI" },
                { "imsi", "IMSI" }, { "t", "TIME" }, { "v", "V" } };
        for (String[] key : keys) {
            String value = params.get(key[0]);
            if (StringUtils.isNotBlank(value)) {
                signParams.put(key[1], value);
            }
        }
        DataContext dataContext = new DataContext();
        // The appKey reaches getSign as bytes in the platform default charset.
        dataContext.extData = appKey.getBytes();
        return new SecretUtil((android.content.ContextWrapper) context).getSign(signParams, dataContext);
    }

    /**
     * Returns IMEI then IMSI; an entry stays null when the context is null, the service is missing
     * or reading it fails.
     */
    private static String[] getPhoneIds(Context context) {
        String[] ids = new String[2];
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    ids[0] = tm.getDeviceId();
                    ids[1] = tm.getSubscriberId();
                }
            } catch (RuntimeException e) {
                // A RuntimeException, such as a SecurityException when the permission is missing,
                // is only logged, and the call goes on without the unread values.
                TBSdkLog.w(TAG, "[getPhoneIds] read imei/imsi failed. " + e);
            }
        }
        return ids;
    }

    private MtopResponse send(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            // Only values are URL-encoded, as UTF-8, while keys go in as they are: data {} becomes
            // data=%7B%7D.
            query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        // GET appends the query to the URL; POST sends the same string as a form-encoded body.
        boolean post = property.getMethod() == MethodEnum.POST;
        String url = property.getProtocol().getProtocol() + SDKConfig.getInstance().getGlobalEnvMode().getHost() + PATH;
        MtopResponse response = new MtopResponse();
        // onStart runs before the connection opens and onEnd runs in finally, so both run on
        // failure too; parsing happens after both.
        response.getMtopStat().onStart();
        HttpURLConnection conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
        try {
            conn.setConnectTimeout(property.getConnTimeout());
            conn.setReadTimeout(property.getSocketTimeout());
            conn.setRequestMethod(property.getMethod().getMethod());
            conn.setRequestProperty("Accept-Encoding", "gzip");
            if (post) {
                byte[] body = query.toString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            response.setResponseCode(conn.getResponseCode());
            response.setHeaderFields(conn.getHeaderFields());
            // A status of 400 or above reads the error stream, which may be null; bytedata then
            // stays null and parsing sets nothing.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                byte[] data = bytes.toByteArray();
                // gzip was requested explicitly above, so the body is unzipped here before it is
                // stored.
                if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                    data = GzipUtil.unGzip(data);
                }
                response.setBytedata(data);
            }
        } finally {
            conn.disconnect();
            response.getMtopStat().onEnd();
        }
        // Fills api, v, ret and data from the body after the connection is closed.
        response.parseJsonByte();
        return response;
    }
}
