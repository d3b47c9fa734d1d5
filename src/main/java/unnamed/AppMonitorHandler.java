/*
 * Runs messages on the given looper and catches every Throwable from a callback, so a failing
 * message is reported instead of escaping the looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AppMonitorHandler extends Handler {
    public AppMonitorHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            AppLogger.debug("AppMonitorHandler dispatchMessage");
            super.dispatchMessage(msg);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

}
