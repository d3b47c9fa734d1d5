/*
 * On every scroll callback, writes into the given AppendRateDialog the index of the first visible
 * row (pendingRequestCode) and the index of the last visible row (lastResultCode).
 */
package unnamed;

import android.widget.AbsListView;

import com.taobao.apad.appendrate.ui.AppendRateDialog;

public class AppendDialogScrollListener implements AbsListView.OnScrollListener{
	final AppendRateDialog dialog;
	
	public AppendDialogScrollListener(AppendRateDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		dialog.pendingRequestCode = firstVisibleItem;
		// Last visible index is first plus count minus one, e.g. first 3 with 4 visible rows gives
		// 6.
		dialog.lastResultCode = firstVisibleItem + visibleItemCount - 1;
	}
}
