/*
 * Routes web resource loads through SpdyRequest and maps the result into the IResponse type the
 * caller expects. getWebResourceResponse rewrites the URL with TBImageUrlStrategy, fetches it with
 * SpdyRequest.get, and passes the HttpResponse2 to toIResponse. toIResponse copies the body,
 * status, headers and network statistics. isSupportSpdy asks SpdyRequest about the host, but only
 * for hierarchical http or https URLs. resetStat simply forwards to SpdyRequest.
 */
package android.taobao.windvane.extra.network;

import android.content.Context;
import android.net.Uri;
import android.taobao.windvane.connect.IResponse;
import android.taobao.windvane.connect.WVNetWorkProxyInterface;

import com.taobao.tao.util.TBImageUrlStrategy;

import java.util.Map;

import unnamed.HttpResponse2;
import unnamed.SpdyRequest;
import unnamed.StatisticData;

public class SpdyNetworkProxy implements WVNetWorkProxyInterface {

    @Override
    public IResponse getWebResourceResponse(Context context, String url, Map<String, String> headers, boolean isRefreshMIMEType, boolean isSync, int retry) {
        // The URL is replaced before the request, so the address fetched can differ from the one
        // passed in.
        url = TBImageUrlStrategy.getInstance().convergenceUrl(url);
        HttpResponse2 response = new SpdyRequest(context).get(url, headers, isRefreshMIMEType, isSync, retry);
        // Yields null when there is no response or the body is empty, so callers must handle a
        // null result.
        return toIResponse(response);
    }

    @Override
    public boolean isSupportSpdy(Context context, String url) {
        boolean isAvailable = false;
        Uri uri = Uri.parse(url);
        // Opaque or non-web URIs such as "about:blank" or "data:..." fall through and report false
        // without consulting SpdyRequest.
        if(uri.isHierarchical() && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            String host = uri.getHost();
            if(host != null) {
                isAvailable = SpdyRequest.isSupportSpdy(host);
            }
        }

        return isAvailable;
    }

    @Override
    public void resetStat(String url) {
        SpdyRequest.resetStat(url);
    }

    /**
     * An empty body is treated like no response: a zero-length byte array returns null rather than
     * an IResponse with status and headers.
     */
    private IResponse toIResponse(HttpResponse2 response) {
        IResponse responseNew = null;
        if (response != null) {
            if (response.getBytedata() != null && response.getBytedata().length > 0) {
                responseNew = new IResponse();
                responseNew.setData(response.getBytedata());
                responseNew.setDesc(response.getDesc());
                responseNew.setStatusCode(response.getStatusCode());
                responseNew.setHeadMap(response.getConnHeadFields());

                StatisticData mMtopStat = response.getStatisticData();
                // Statistics are copied only when both sides exist; if the new IResponse has no
                // mNetstat, the timings are dropped silently.
                if (mMtopStat != null && responseNew.mNetstat != null) {
                    responseNew.mNetstat.dnsTime = mMtopStat.dnsTime;
                    responseNew.mNetstat.firstDataTime = mMtopStat.firstDataTime;
                    // isDNSTimeout is narrowed to short to fit the target field.
                    responseNew.mNetstat.isDNSTimeout = (short) mMtopStat.isDNSTimeout;
                    responseNew.mNetstat.oneWayTime = mMtopStat.oneWayTime_ANet;
                    responseNew.mNetstat.postBodyTime = mMtopStat.postBodyTime;
                    responseNew.mNetstat.recDataTime = mMtopStat.recDataTime;
                    responseNew.mNetstat.serverRT = mMtopStat.serverRT;
                    responseNew.mNetstat.tcpLinkDate = mMtopStat.tcpLinkDate;
                    responseNew.mNetstat.totalSize = mMtopStat.totalSize;
                    responseNew.mNetstat.isSSL = mMtopStat.isSSL;
                    responseNew.mNetstat.dataSpeed = mMtopStat.dataSpeed;
                    // The spdy field receives the connection type reported by connType.
                    responseNew.mNetstat.spdy = mMtopStat.connType.getConnType();
                }
            }
        }
        return responseNew;
    }
}
