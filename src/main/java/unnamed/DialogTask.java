/*
 * Runnable posted to the UI thread that replaces any loading dialog with a two-button alert built
 * from the values captured at construction. A button gets a click listener only when its event
 * array is non-null. Clicks come back to the adapter's dispatchEvents through
 * ExitConfirmClickListener or DialogDismissListener.
 */
package unnamed;

import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

class DialogTask implements Runnable {
	final String title;
	final String message;
	final String positiveBtn;
	final EventType2[] positiveEvents;
	final String negativeBtn;
	final EventType2[] negativeEvents;

	final MiniActivityAdapter adapter;

	DialogTask (MiniActivityAdapter adapter,String title,EventType2[] positiveEvents,String message,EventType2[]negativeEvents,String positiveBtn,String negativeBtn){
		this.adapter = adapter;
		this.title = title;
		this.positiveEvents = positiveEvents;
		this.message = message;
		this.negativeEvents = negativeEvents;
		this.positiveBtn = positiveBtn;
		this.negativeBtn = negativeBtn;
	}

	@Override
	public void run() {
		// The loading dialog is closed before the alert is built, so the two are never shown
		// together.
		adapter.dismissLoading();

		// A null or empty title falls back to the mini_error_title_default string resource.
		String tmp_title = TextUtils.isEmpty(title) ? adapter.activity
				.getString(ResourceUtil
						.getStringId("mini_error_title_default")) : title;
		// A null listener is passed on when there are no events, so that button does nothing.
		OnClickListener positive = null;
		if (positiveEvents != null)
			positive = new ExitConfirmClickListener(this);

		OnClickListener negative = null;
		if (negativeEvents != null)
			negative = new DialogDismissListener(this);

		DialogUtil.showDialog(adapter.activity, tmp_title, message, positiveBtn,
				positive, negativeBtn, negative);

	}

}
