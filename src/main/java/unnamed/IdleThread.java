/*
 * Thread subclass whose constructor ignores its arguments and whose run does nothing.
 */
package unnamed;

import android.content.Context;

public class IdleThread extends Thread {
	public IdleThread(Context context, String text) {
	}

	@Override
	public void run() {
	}
}
