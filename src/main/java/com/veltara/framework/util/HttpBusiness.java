/*
 * Fetches a URL's raw HTTP response, either asynchronously with the result delivered through
 * onDataArrive, or by blocking the calling thread. Each path builds a URI, sends it with
 * HttpSenderImpl and converts the network result into an MtopResponse. All paths except the
 * ConnectorHelper one then hand that response to getHttpApiResult, which decodes the body into an
 * HttpResponse. The async path runs getHttpDO, then getHttpData, then an AsyncTask that only sends
 * in the background and converts and delivers on the main thread.
 */
package com.veltara.framework.util;

import android.content.Context;
import android.os.AsyncTask;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.veltara.apirequest.ApiResultX;
import com.veltara.apirequest.ConnectorHelper;
import com.veltara.framework.IBusinessHandler;
import com.veltara.framework.XApplication;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XRequest;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.network.DefaultRequestImpl;
import mtopsdk.mtop.util.MtopConvert;

import unnamed.HttpResponse2;
import unnamed.HttpSender;
import unnamed.HttpSenderImpl;

public class HttpBusiness extends XBusiness {

    public static final String LOG_TAG = "XBusiness_HttpBusiness";

    public void getHttpDO(HttpRequest httpDO) {
        // A null request or URL is rejected before any task starts; the application context is
        // always used.
        if ((httpDO == null) || (httpDO.getUrl() == null)) {
            throw new NullPointerException("HttpBusniess.getHttpDO(): Bad Parameter");
        }

        getHttpData(XApplication.getInstance(), httpDO);

    }

    private void getHttpData(final Context context, final HttpRequest requestDO) {
        // Once the business is destroyed, nothing is sent.
        if (isDestoryed()) {
            return;
        }
        // The handler is chosen from a clone of the request, while the request context keeps the
        // original object.
        final IBusinessHandler handler = BusinessHelper.newHandlerByRequest((XRequest) requestDO.clone());
        final IBusinessHandler.ApiRequestContext apiRequestContext = new IBusinessHandler.ApiRequestContext();
        apiRequestContext.requestDO = requestDO;
        apiRequestContext.handler = handler;

        new AsyncTask<String, Void, HttpResponse2>() {
            @Override
            protected HttpResponse2 doInBackground(String... args) {
                String url = args[0];
                HttpResponse2 response = null;
                HttpSender httpClient = new HttpSenderImpl(context);
                try {
                    TaoLog.Logd(LOG_TAG, "sending url request:" + url);
                    URI uri = new URI(url);
                    DefaultRequestImpl request = new DefaultRequestImpl(uri);
                    response = httpClient.syncSend(request, null);
                    TaoLog.Logd(LOG_TAG, "url request done:" + url);
                } catch (Throwable e) {
                    TaoLog.Loge(LOG_TAG, "invoke httpClient.syncCall error.:" + e);
                    response = null;
                }
                return response;
            }

            @Override
            protected void onPostExecute(HttpResponse2 response) {
                if (response != null) {
                    MtopResponse mtopResponse = MtopConvert.parseNetworkRlt(response);
                    // An unparseable result is replaced by a new MtopResponse built from "501" and
                    // an error message, so getHttpApiResult does not take its -1000 path.
                    if (mtopResponse == null) {
                        mtopResponse = new MtopResponse("501", "网络请求异常");
                    }

                    ApiResultX resultX = HttpBusiness.getHttpApiResult(requestDO, mtopResponse);
                    onDataArrive(apiRequestContext, resultX);
                } else {
                    // When no network response exists, a result with errCode FAIL and result code
                    // -4 is still delivered through onDataArrive.
                    ApiResultX resultX = new ApiResultX();
                    resultX.setErrCode("FAIL");
                    resultX.setResultCode(-4);
                    onDataArrive(apiRequestContext, resultX);
                }
            }
        }.execute(requestDO.getUrl());
    }

    /**
     * Blocks the calling thread; returns null for a null request or URL, or when anything thrown
     * while sending or converting is caught.
     */
    public static ApiResultX getSyncHttpApiResult(final Context context, final HttpRequest requestDO) {
        ApiResultX resultX = null;
        HttpSender httpClient = new HttpSenderImpl(context);
        if (null == requestDO || null == requestDO.getUrl()) {
            return resultX;
        }
        String url = requestDO.getUrl();
        HttpResponse2 response = null;
        try {
            TaoLog.Logd(LOG_TAG, "sending url request:" + url);
            URI uri = new URI(url);
            DefaultRequestImpl request = new DefaultRequestImpl(uri);
            response = httpClient.syncSend(request, null);
            TaoLog.Logd(LOG_TAG, "url request done:" + url);
            // Unlike the async path, nothing is substituted here; a null parse result makes
            // getHttpApiResult return result code -1000.
            MtopResponse mtopResponse = MtopConvert.parseNetworkRlt(response);
            resultX = getHttpApiResult(requestDO, mtopResponse);
        } catch (Throwable e) {
            TaoLog.Loge(LOG_TAG, "invoke httpClient.syncCall error.:" + e);
        }

        return resultX;
    }

    /**
     * Same blocking send, but the raw body bytes go to the helper's syncPaser, and its object is
     * returned; a null helper or URL, or any caught exception, gives null.
     */
    public static Object getSyncHttpApiResult(final Context context, final ConnectorHelper connectorHelper) {
        Object response = null;
        HttpSender httpClient = new HttpSenderImpl(context);
        if (null == connectorHelper || null == connectorHelper.getApiUrl()) {
            return null;
        }
        String url = connectorHelper.getApiUrl();
        HttpResponse2 networkResponse = null;
        MtopResponse mtopResponse;
        try {
            TaoLog.Logd(LOG_TAG, "sending url request:" + url);
            URI uri = new URI(url);
            DefaultRequestImpl request = new DefaultRequestImpl(uri);
            networkResponse = httpClient.syncSend(request, null);
            TaoLog.Logd(LOG_TAG, "url request done:" + url);
            mtopResponse = MtopConvert.parseNetworkRlt(networkResponse);
            response = connectorHelper.syncPaser(mtopResponse.getBytedata());
        } catch (Throwable e) {
            TaoLog.Loge(LOG_TAG, "invoke httpClient.syncCall error.:" + e);
        }

        return response;
    }

    static ApiResultX getHttpApiResult(HttpRequest requestDO, MtopResponse mtopResponse) {
        ApiResultX resultX = new ApiResultX();

        // A null request or response yields a result carrying only result code -1000.
        if (null == requestDO || null == mtopResponse) {
            resultX.setResultCode(-1000);
            return resultX;
        }

        // errCode is SUCCESS whatever the HTTP response code is, so only the result code tells the
        // status.
        resultX.setResultCode(mtopResponse.getResponseCode());
        resultX.setErrCode("SUCCESS");
        if (mtopResponse.getBytedata() != null) {
            String httpDataString = null;
            try {
                // Decodes with the request's encoding, falling back to GBK when it is null or
                // empty, then turns CR and LF into spaces and trims, e.g. "ok\r\n" becomes "ok".
                String encoding = TextUtils.isEmpty(requestDO.encoding) ? "GBK" : requestDO.encoding;
                String httpUnicodeString = new String(mtopResponse.getBytedata(), encoding);
                byte[] httpUFT8Bytes = httpUnicodeString.getBytes(Charset.forName("UTF-8"));
                httpDataString = new String(httpUFT8Bytes, "UTF-8").replace('\r', ' ').replace('\n', ' ').trim();
            } catch (UnsupportedEncodingException e) {
                // An unknown encoding name leaves the text empty, but the raw bytes are still
                // stored below.
                httpDataString = "";
                if (e != null) {
                    TaoLog.Loge("HttpConnectHelper", "syncPaser(): " + e.getMessage());
                }
            }
            TaoLog.Logd(LOG_TAG, "http returend : " + httpDataString);
            resultX.setBytedata(mtopResponse.getBytedata());
            // The text is wrapped in an HttpResponse with no API name; a null body leaves the
            // result without data.
            HttpResponse httpResponse = new HttpResponse();
            httpResponse.setApi(null);
            httpResponse.setData(httpDataString);
            resultX.setData(httpResponse);
            resultX.setErrCode("SUCCESS");
        }

        return resultX;
    }
}
