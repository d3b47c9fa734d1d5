/*
 * Shows a short fixed toast from a background thread; it prepares its own Looper so the Toast can
 * be made, then runs the loop.
 */
package unnamed;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread {

    final CrashHandler owner;

    ErrorToastThread(CrashHandler handler) {
        super();
        owner = handler;
    }

    public void run() {
        Looper.prepare();
        Toast.makeText(owner.context, "\u62B1\u6B49\uFF0C\u51FA\u73B0\u5F02\u5E38,\u5373\u5C06\u9000\u51FA", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
