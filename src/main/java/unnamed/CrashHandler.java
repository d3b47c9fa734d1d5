/*
 * Uncaught-exception handler: it logs the throwable, starts an ErrorToastThread to inform the
 * user, waits, and then kills the process.
 */
package unnamed;

import android.content.Context;
import android.os.Process;
import android.util.Log;

/**
 * 未捕获的异常：提示用户后退出进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    final Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        new ErrorToastThread(this).start();
        // 留出显示提示的时间
        try {
            // Waits three seconds; an interrupt only ends the wait early.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
