/*
 * Shows a long toast with a fixed busy message using the held server's context; run it on a Looper
 * thread.
 */
package unnamed;

import android.taobao.windvane.extra.jsbridge.WVServer;
import android.widget.Toast;

public class ErrorToastTask implements Runnable {
	
	final WVServer server;
	
	public ErrorToastTask(WVServer server) {
		this.server = server;
	}

	@Override
	public void run() {
        Toast.makeText(server.mContext," 哎呦喂，被挤爆啦，请稍后重试", Toast.LENGTH_LONG).show();
    }
}
