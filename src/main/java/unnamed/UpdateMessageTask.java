/*
 * Runnable posted by updateProgressMessage that changes the text of the shared loading dialog on
 * the UI thread.
 */
package unnamed;

class UpdateMessageTask implements Runnable {
	final String message;
	final MiniActivityAdapter adapter;
	 UpdateMessageTask(MiniActivityAdapter adapter,String message){
		 this.adapter = adapter;
		 this.message = message;
	 }
	@Override
	public void run() {
		
		// Checked again because dismissLoading may null the field between posting and running.
		if (adapter.loadingDialog != null) {
			adapter.loadingDialog.setMessage(message);
		}
	}

}
