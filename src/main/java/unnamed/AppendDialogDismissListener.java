/*
 * Records on the given AppendRateDialog, in its lastDismissTime field, the wall-clock millisecond
 * time at which the popup window was dismissed.
 */
package unnamed;

import android.widget.PopupWindow;

import com.taobao.apad.appendrate.ui.AppendRateDialog;

public class AppendDialogDismissListener implements PopupWindow.OnDismissListener{
	final AppendRateDialog dialog;
	
	public AppendDialogDismissListener(AppendRateDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onDismiss() {
		dialog.lastDismissTime = System.currentTimeMillis();
	}
}
