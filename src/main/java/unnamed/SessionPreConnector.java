/*
 * Starts pre-connecting only in the app's main process, the one whose process name equals the
 * package name, by queuing a PreConnectTask. It also builds the URLs and the callback those
 * connections use. On connect, the callback registers the session through SessionEvents2 under the
 * host, with a "-ssl" suffix for SSL. It caches the port for plain connections and retries a
 * failed connect once.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

import org.android.spdy.SpdySession;
import org.android.spdy.SuperviseConnectInfo;

public class SessionPreConnector {

    /**
     * Scans the running app processes for the pid. Returns "" if the pid isn't listed, which then
     * fails the main-process check.
     */
    private static String getProcessName(Context context, int pid) {
        String processName = "";
        ActivityManager am = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);


        List l = am.getRunningAppProcesses();
        for (Object processInfo : l) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (processInfo);

            try {
                if (info.pid == pid) {
                    processName = info.processName;
                }
            } catch (Exception e) {
            }

        }
        return processName;
    }

    public static void startPreConnect(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context, android.os.Process.myPid());
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.d("ANet.SessionPreConnector", "package name=" + packageName + " processName=" + processName);
        }
        if (packageName == null || !packageName.equals(processName)) {
            return;
        }

        DelayTaskQueue.sendTask(new DelayTask(new PreConnectTask(context)));
    }

    /**
     * replace strips every "-ssl" occurrence, so "api.m.shop.example-ssl" becomes an https URL
     * with host "api.m.shop.example". No port is set, so the protocol's default applies.
     */
    static URL buildPreConnectUrl(String host, boolean ssl) throws MalformedURLException {
        URL url = null;
        if (!ssl) {
            url = new URL("http", host, "mtop/net/a.htm");
        } else {
            url = new URL("https", host.replace("-ssl", ""), "mtop/net/a.htm");
        }

        return url;
    }

    static class PreConnectCallback extends SessionCallbackDispatcher {
        private RequestConfig request;

        public PreConnectCallback(RequestConfig request) {
            this.request = request;
        }

        @Override
        public void spdySessionConnectCB(SpdySession sess, SuperviseConnectInfo superviseConnectInfo) {
            String realHost = request.getHost();
            SessionEvents2.onSessionConnect(sess, request.isSsl() ? realHost + "-ssl" : realHost, request.getPort());

            if (!request.isSsl()) {
                DefaultPortCache.setDefaultPort(request.getHostIp(), request.getIntPort());
            }
        }

        @Override
        public void spdySessionFailedError(SpdySession spdySession, int errorcode, Object perfInfo) {
            // Allows a single retry: the count is 0 on the first failure and is raised to 1. The
            // same callback is reused, so a second failure stops.
            if (request.getCurrentRetryTimes() < 1) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.d("ANet.SessionPreConnector", "retry preConnect for host=" + request.getHost());
                }
                request.increaseRetryTime();
                SpdyEngine.sendSocket(request, null, this);
            }
        }
    }
}
