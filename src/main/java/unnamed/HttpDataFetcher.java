/*
 * Sends each request as an HTTP POST with Apache HttpClient and packs the reply into an Object
 * array holding a string map, the Msp-Param headers and the status code. fetchResponseData chooses
 * a proxy through getProxy, builds the body with buildEntity and adds a host header. It then runs
 * the request with the caller's timeout and reads the body through ResponseReader. On API 11 and
 * later, proxies come from JVM system properties on WAP-type networks; earlier versions use the
 * platform default proxy on mobile networks. In debug configuration, per-uid TrafficMonitor
 * counters bracket the call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.android.app.pay.GlobalConstant;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpParams;

/**
 * 通过Http获得网络数据。
 */
public class HttpDataFetcher implements DataFetcher {

    public HttpDataFetcher() {
    }

    /**
     * 构造HTTP ENTITY
     */
    private static ByteArrayEntity buildEntity(String contentType, byte[] orignData) {
        // The body bytes are wrapped unchanged; only the logged copy is decoded as UTF-8.
        byte[] data = orignData;

        String ct = contentType;
        if (TextUtils.isEmpty(contentType)) {
            // 未指定类型时使用默认值
            ct = "application/octet-stream;binary/octet-stream";
        }

        try {
            LogUtils.w("  compress entity " + new String(orignData, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform. sneakyThrow lets the checked
            // exception escape without a throws clause.
            throw sneakyThrow(e);
        }

        ByteArrayEntity entity = new ByteArrayEntity(data);
        entity.setContentType(ct);
        return entity;
    }

    @Override
    public Object fetchResponseData(byte[] requestData, String contentType, String requestUrl, List<Header> headers,
            int timeout) {

        LogUtils.i("request url  : " + requestUrl);
        // Traffic counting runs only in debug configuration. The start here is paired with the
        // stop call made after the response headers have been read.
        boolean measureTrafic = AppEnvironment.getInstance().getConfig().isDebug();
        Context context = AppEnvironment.getInstance().getContext();
        if (measureTrafic) {
            TrafficMonitor.startTrafficStatisticByUid(context);
        }
        RequestHttpClient client = RequestHttpClient.newInstance();

        HttpParams params;
        params = client.getParams();

        // 代理设置统一处理
        HttpHost proxy = getProxy(requestUrl);
        // A null proxy means a direct connection. A non-null one is set on the client's params, so
        // it applies to this request.
        if (proxy != null) {
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        }

        HttpUriRequest request = null;

        // The method is always POST. The entity is attached only for non-empty data, so null or
        // zero-length data sends no body.
        request = new HttpPost(requestUrl);
        if (requestData != null && requestData.length > 0) {
            LogUtils.i("requestData : " + requestData);
            ByteArrayEntity entity = buildEntity(contentType, requestData);
            ((HttpPost) request).setEntity(entity);
        }

        String host = null;
        try {
            URI requestHost = new URI(requestUrl);
            host = requestHost.getAuthority();
        } catch (URISyntaxException e) {
            if (!TextUtils.isEmpty(GlobalConstant.HTTP_URL)) {
                try {
                    URI requestHost = new URI(GlobalConstant.HTTP_URL);
                    host = requestHost.getAuthority();
                } catch (URISyntaxException e1) {
                    LogUtils.printExceptionStackTrace(e1);
                }
            } else {
                host = "mcgw.alipay.com";
            }

        }
        request.addHeader(new BasicHeader("host", host));
        // Caller headers are added after the computed host header, so a caller-supplied host
        // header is sent in addition to it.
        if (headers != null) {
            for (Header header : headers) {
                request.addHeader(header);
            }
        }

        Map<String, String> tempMap = new HashMap<String, String>();

        // start_time and end_time are epoch milliseconds stored as decimal text. end_time is taken
        // before the body is read.
        tempMap.put("start_time", System.currentTimeMillis() + "");
        LogUtils.time(" NetResponseWrapper  start net execute  start ");
        HttpResponse response = null;

        response = client.execute(request, timeout);

        LogUtils.time(" NetResponseWrapper  start net execute end ");
        // getContentLength returns -1 when the length is unknown, so the debug log can print -1.
        long acceptByte = response.getEntity().getContentLength();

        LogUtils.w(getClass().getSimpleName() + " fetchResponseData  " + response);
        tempMap.put("end_time", System.currentTimeMillis() + "");
        // content holds the Base64 text of the body. ResponseReader throws for any status other
        // than 200, so this map is only returned for a 200 reply.
        tempMap.put("content", ResponseReader.getStringFromHttpResponse(response));
        Header[] headerArr = response.getAllHeaders();
        if (headerArr != null && headerArr.length > 0) {
            for (Header header : headerArr) {
                String name = header.getName();
                // The header name is matched case-insensitively and stored under the lower-case
                // key; if the header repeats, the last value wins.
                if (!TextUtils.isEmpty(name) && TextUtils.equals(name.toLowerCase(), "msp-gzip")) {
                    tempMap.put("msp-gzip", header.getValue());
                }
            }
        }
        Header[] mspParams = response.getHeaders("Msp-Param");

        if (measureTrafic) {
            TrafficMonitor.stopTrafficStatisticByUid(context);
            LogUtils.d(" 总共接收:" + acceptByte + "byte");
        }

        // The status code is autoboxed to Integer. Callers read the elements by position: 0 is the
        // map, 1 is Header[], 2 is Integer.
        return new Object[] { tempMap, mspParams, response.getStatusLine().getStatusCode() };
    }

    /**
     * get current API proxy
     */
    public HttpHost getProxy(String requestURL) {
        // HONEYCOMB is API level 11; older versions fall back to the platform default proxy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return resolveSystemProxy(requestURL);
        } else {
            return getProxy10();
        }
    }

    /**
     * get current API proxy
     */
    public HttpHost getProxy10() {
        HttpHost proxy = null;
        NetworkInfo info = getActiveNetworkInfo();
        // Only an available mobile connection gets a proxy; Wi-Fi or no active network returns
        // null.
        if (info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (host != null) {
                proxy = new HttpHost(host, port);
            }
        }

        return proxy;

    }

    /**
     * 获取系统代理
     */
    private HttpHost resolveSystemProxy(String requestURL) {
        try {
            // set proxy for WAP
            HttpHost proxy = null;
            String extraInfo = getNetworkType();
            // getNetworkType gives "none" with no network and "wifi" on Wi-Fi, and neither
            // contains "wap". So a proxy is only looked up on networks whose lower-cased extra
            // info contains "wap".
            if (extraInfo == null || extraInfo.contains("wap")) {
                URL url = new URL(requestURL);
                if (url != null) {
                    String host = null;
                    String port = null;
                    // https URLs read the https.* properties and all other protocols read the
                    // http.* properties. When the host property is empty, no proxy is used.
                    if ("https".equalsIgnoreCase(url.getProtocol())) {
                        host = System.getProperty("https.proxyHost");
                        port = System.getProperty("https.proxyPort");
                    } else {
                        host = System.getProperty("http.proxyHost");
                        port = System.getProperty("http.proxyPort");
                    }

                    if (!TextUtils.isEmpty(host)) {
                        int portNum = Integer.parseInt(port);
                        proxy = new HttpHost(host, portNum);
                    }
                }
            }
            return proxy;
        } catch (Throwable e) {
            // Any failure here, including a malformed URL or a non-numeric port property, is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(e);
        }
    }

    /**
     * 获取当前活动网络信息
     */
    private NetworkInfo getActiveNetworkInfo() {
        NetworkInfo impl = null;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) GlobalContext.getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            impl = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            // A failure to reach the service is logged and yields null, which getProxy10 treats as
            // no proxy.
            LogUtils.printExceptionStackTrace(e);
        }
        return impl;
    }

    /**
     * 获取网络类型
     */
    private String getNetworkType() {
        String type = "none";
        try {
            ConnectivityManager connectivity = (ConnectivityManager) GlobalContext.getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "wifi";
                } else {
                    type = info.getExtraInfo().toLowerCase();
                }
            }
        } catch (Exception e) {
            // Any exception, such as missing extra info on a mobile network, leaves the type at
            // "none".
            e.printStackTrace();
        }
        return type;
    }

    // 不包装地重新抛出异常（包括受检异常）
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type RuntimeException lets callers write throw sneakyThrow(e), so the
        // compiler sees that path end. The cast to T is erased, so the original exception object
        // is thrown as it is.
        throw (T) thrown;
    }

}
