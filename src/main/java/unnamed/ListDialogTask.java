/*
 * Runnable that shows a list-button dialog through adapter.createDialog on the UI thread, using
 * the adapter's activity as it is when the task runs.
 */
package unnamed;

import java.util.List;

class ListDialogTask  implements Runnable{
	final String title ;
	final String message ;
	final List buttons ;
	 final MiniActivityAdapter adapter;
	ListDialogTask (MiniActivityAdapter adapter,String title,String message,List list){
		this.adapter = adapter;
		this.title = title;
		this.message = message;
		this.buttons = list;
	}

	@Override
	public void run() {
		adapter.createDialog(adapter.activity,title, message, buttons);

	}

}
