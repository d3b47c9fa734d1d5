/*
 * A dialog button listener that holds a WVServer reference; its onClick takes no action on a
 * click.
 */
package unnamed;

import android.content.DialogInterface;
import android.taobao.windvane.extra.jsbridge.WVServer;

public class DialogClickListener implements DialogInterface.OnClickListener {
	final WVServer server;

	public DialogClickListener(WVServer server) {
		this.server = server;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
