/*
 * Wraps Apache DefaultHttpClient for cashier requests. newInstance registers a custom cookie spec
 * and selects it as the cookie policy. execute(request, timeout) writes the timeout into the
 * shared params, sends message 0 to a TimeoutHandler on the main looper, and then runs the
 * request. Whether the call returns or throws, it then removes messages 0 and 2 from that handler.
 * An IOException leaves as NetErrorException through sneakyThrow.
 */
package unnamed;

import android.os.Looper;

import com.alipay.android.app.exception.NetErrorException;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BrowserCompatSpec;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 收银台的http客户端：不校验cookie，请求20秒后仍未完成时由TimeoutHandler中止
 */
public class RequestHttpClient extends DefaultHttpClient {

    /**
     * Name under which the cookie spec factory is registered and then selected as the cookie
     * policy, so both steps must use this same string.
     */
    private static final String COOKIE_SPEC = "msp_cookie";

    HttpUriRequest request;

    private RequestHttpClient(HttpParams params) {
        super(params);
    }

    public static RequestHttpClient newInstance() {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        RequestHttpClient client = new RequestHttpClient(params);
        client.getCookieSpecs().register(COOKIE_SPEC, new CookieSpecFactoryImpl(client));
        HttpClientParams.setCookiePolicy(params, COOKIE_SPEC);
        return client;
    }

    /**
     * 网络异常以NetErrorException抛出(不声明)
     */
    public HttpResponse execute(HttpUriRequest request, int timeout) {
        this.request = request;
        // Written into the client's own params, so the value stays in force for later calls made
        // through plain execute(request).
        HttpConnectionParams.setConnectionTimeout(getParams(), timeout);
        HttpConnectionParams.setSoTimeout(getParams(), timeout);
        TimeoutHandler handler = new TimeoutHandler(this, Looper.getMainLooper());
        handler.sendEmptyMessage(0);
        try {
            return execute(request);
        } catch (IOException e) {
            throw RequestHttpClient.<RuntimeException>sneakyThrow(new NetErrorException(e));
        } finally {
            handler.removeMessages(0);
            handler.removeMessages(2);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class CookieSpecImpl extends BrowserCompatSpec {
        @Override
        public void validate(Cookie cookie, CookieOrigin origin) {
        }
    }
}
