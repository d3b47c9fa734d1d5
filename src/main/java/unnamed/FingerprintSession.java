/*
 * Holds one session's state: the client token, the bound service and any pending identify request,
 * with static helpers that clear them.
 */
package unnamed;

import android.os.IBinder;

/**
 * 与设备指纹服务的一次会话。本设备没有指纹硬件，会话连不上服务，也就收不到指纹事件
 */
public class FingerprintSession {
    IBinder clientToken;
    FingerprintService service;
    IdentifyState pendingIdentify;

    public interface FingerprintCallback {
        void onReady();

        void onStarted();

        void onFinished(int status);
    }

    public interface EnrollCallback {
        void onFinished();
    }

    static class ClientState {
        FingerprintSession session;
    }

    static class IdentifyState {
        FingerprintSession session;
        FingerprintCallback callback;

        /**
         * 关闭识别对话框即取消进行中的识别
         */
        void onDialogDismissed() {
            // Cancel is sent only when both the service and the token are set; the pending
            // identify is cleared either way.
            if (session.service != null && session.clientToken != null) {
                session.service.cancel(session.clientToken);
            }
            finishIdentify(session);
        }
    }

    static int convertEventStatus(int eventStatus) {
        // Event status codes pass through unchanged.
        return eventStatus;
    }

    static void resetClient(FingerprintSession session) {
        // Token and service are cleared together, so the guard in onDialogDismissed sees both
        // missing.
        session.clientToken = null;
        session.service = null;
    }

    static void finishIdentify(FingerprintSession session) {
        session.pendingIdentify = null;
    }
}
