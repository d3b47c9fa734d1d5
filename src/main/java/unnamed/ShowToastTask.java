/*
 * Runnable posted by showToast that shows msg as a centered text toast over the adapter's
 * activity.
 */
package unnamed;

class ShowToastTask implements Runnable{
	final String msg;
	final MiniActivityAdapter adapter;
	ShowToastTask(MiniActivityAdapter adapter, String msg){
		this.adapter = adapter;
		this.msg = msg;
	}
	@Override
	public void run() {
		// 先关闭loadingDialog，再弹Toast
		adapter. dismissLoading();
		
		ToastUtil2.showTextToastCenter(adapter.activity, msg);
	}

}
