/*
 * Periodic body of one session's heartbeat. While the app is in the foreground with a network, it
 * reloads the configured interval, reschedules the repeating task with it and sends a ping.
 * Disabled SPDY, an interval of zero or less, or a SpdyErrorException from the ping each clear the
 * session from SessionAliveKeeper. In the background or without a network it does nothing on that
 * run.
 */
package unnamed;

import org.android.spdy.SpdyErrorException;
import org.android.spdy.SpdySession;

class HeartbeatTask2 implements Runnable {
    final SessionAliveKeeper.SessionHeartbeat heartbeat;
    final SpdySession session;

    HeartbeatTask2(SessionAliveKeeper.SessionHeartbeat heartbeat, SpdySession session) {
        this.heartbeat = heartbeat;
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (!AppStateUtil.isAppBackground()
                    && NetworkStatus.getStatus() != NetworkStatus.Status.NO) {
                if (!SessionConfig.getIsSpdyEnable()) {
                    SessionAliveKeeper.clearSession(session);
                }
                heartbeat.heartbeatInterval = SessionConfig.getHeartbeatInterval();
                if (heartbeat.heartbeatInterval <= 0) {
                    SessionAliveKeeper.clearSession(session);
                }
                heartbeat.heartbeatTask.updateRepeatInterval(heartbeat.heartbeatInterval);
                heartbeat.heartbeat();
            }
        } catch (SpdyErrorException e) {
            SessionAliveKeeper.clearSession(session);
        }
    }
}
