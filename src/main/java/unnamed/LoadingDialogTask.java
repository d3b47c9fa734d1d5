/*
 * Runnable that shows the adapter's shared loading dialog with a message, and does nothing when
 * that same message is already showing.
 */
package unnamed;

import android.text.TextUtils;

class LoadingDialogTask implements Runnable{
	 final String[] messages ;
	final MiniActivityAdapter adapter;
	LoadingDialogTask(MiniActivityAdapter adapter,String[] messages ){
		this.adapter = adapter;
		this.messages = messages;
	}
	@Override
	public void run() {
		// The mini_loading string is the default. Only the first element of messages is used, and
		// any later ones are ignored.
		String message = adapter.activity.getString(ResourceUtil
				.getStringId("mini_loading"));
		if (messages != null && messages.length > 0) {
			message = messages[0];
		}
		if (adapter.loadingDialog != null
				&& adapter.loadingDialog.isShowing()
				&& TextUtils.equals(
						adapter.loadingDialog.getProgressMessage(),
						message)) {
			// 已显示了同样的消息的
		} else {
			// dismissLoading always nulls loadingDialog, so the following check always creates a
			// new LoadingDialog here.
			adapter.dismissLoading();

			if(adapter.loadingDialog==null){
				adapter.loadingDialog = new LoadingDialog(
						adapter.activity);
			}

			// Made non-cancelable so the back key cannot close it.
			adapter.loadingDialog.setCancelable(false);

			adapter.loadingDialog.setMessage(message);
			adapter.loadingDialog.show();
		}
	}

}
