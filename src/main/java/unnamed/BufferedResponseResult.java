/*
 * Collects a whole non-stream response. Received chunks are appended to bodyStream and copied into
 * a NetworkResponse when the data finishes or the stream closes with code 0. get blocks on the
 * inherited doneLatch for up to a timeout. Each callback writes its status into response before
 * calling the parent, because the parent sets done and every write here is guarded by !done.
 */
package unnamed;

import anetwork.channel.aidl.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;

/**
 * 
 * 用来处理非stream下的response的结果
 *
 */
public class BufferedResponseResult extends AsyncResult {

    /**
     * Starts with status -10; callbacks replace it, and doFinish writes -10 again if finishCode is
     * still -1.
     */
    private NetworkResponse response = new NetworkResponse(-10);
    protected ByteArrayOutputStream bodyStream = new ByteArrayOutputStream();

    public BufferedResponseResult(RequestConfig request, DataCallback listener, RequestStatistics monitor) {
        super(request, listener, monitor);
    }

    public boolean cancel(boolean mayInterruptIfRunning) {

        if (!done) {
            // Set before super.cancel, which marks the request done; after that the !done guard
            // would skip this write.
            this.response.setStatusCode(-5);
        }

        return super.cancel(mayInterruptIfRunning);
    }

    public HttpResponse2 get(long timeout, TimeUnit unit) throws InterruptedException {
        // An already finished request returns at once, with the current statistic data attached.
        if (this.done) {
            response.setStatisticData(listener.getStatisticData());
            return response;
        }

        // The await result is ignored. On timeout doFinish runs while done is still false, so the
        // status becomes finishCode, or -10 when finishCode is still -1; for example, a request
        // with no callback inside the window returns status -10.
        this.doneLatch.await(timeout, unit);
        doFinish();
        this.done = true;

        response.setStatisticData(listener.getStatisticData());
        return response;
    }

    public HttpResponse2 get() {
        HttpResponse2 result = null;
        try {
            // Waits at most 20 seconds; an interruption is swallowed and yields null.
            result = this.get(20, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onDataReceiveSize(int statusCode, int datalength, int totalLength, byte[] buffer) {

        if (!done) {
            try {
                // Chunks arriving after completion are dropped, so they cannot alter a body
                // already handed out.
                bodyStream.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        super.onDataReceiveSize(statusCode, datalength, totalLength, buffer);
    }

    @Override
    public void onDataFinished() {

        closeTmpStream();

        super.onDataFinished();
    }

    @Override
    public void onResponseCode(int httpResponseCode, Map<String, List<String>> headers) {
        super.onResponseCode(httpResponseCode, headers);

        if (!this.done) {
            response.setConnHeadFields(headers);
            // The status is copied from the inherited finishCode, not from httpResponseCode.
            response.setStatusCode(finishCode);
        }
    }

    @Override
    public void onStreamCloseCallback(int afError) {

        if (!done) {
            TBSdkLog.i("ANet.AResult", "statusCode:" + afError);

            // For example, a close with -2005, the code cancel sends in its stream reset, gives
            // status -5; code 0 stores the buffered body; any other code gives -9 and keeps no
            // body.
            switch (afError) {
                case -2005:
                    response.setStatusCode(-5);
                    break;
                case 0:
                    closeTmpStream();
                    break;
                default:
                    response.setStatusCode(-9);
                    break;
            }
        }

        super.onStreamCloseCallback(afError);
    }

    @Override
    public void onSessionFailed(int afError) {

        if (!done) {
            // The mapped code is kept in finishCode as well as the response: -2035 becomes -13,
            // -2005 becomes -5, and anything else becomes -11.
            if (afError == -2035) {
                finishCode = -13;
            } else if (afError == -2005) {
                finishCode = -5;
            } else {
                finishCode = -11;
            }

            response.setStatusCode(finishCode);
        }

        super.onSessionFailed(afError);
    }

    @Override
    public void doFinish() {
        TBSdkLog.i("ANet.AResult", "[doFinish]");

        if (!done) {
            // -1 means no outcome was recorded, and it is reported as -10.
            if (finishCode == -1) {
                finishCode = -10;
            }

            response.setStatusCode(finishCode);
        }

        super.doFinish();
    }

    /**
     * 关闭临时输出流，并将数据写入响应
     */
    private void closeTmpStream() {
        // Nulling bodyStream after the copy makes a second call do nothing, for example
        // onDataFinished followed by a close with code 0; bodyLength records the byte count.
        if (!done && (bodyStream != null)) {
            byte[] buff = bodyStream.toByteArray();
            response.setBytedata(buff);
            this.bodyLength = buff.length;
            try {
                bodyStream.close();
                bodyStream = null;
            } catch (Exception e1) {
            }
        }
    }

}
