/*
 * Click handler that records a statistics click, asks for a photo to be taken with the dialog's
 * path list, then destroys the dialog.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

class TakePhotoClickListener implements View.OnClickListener{
	final PhotoChoiceDialog owner;
	
	TakePhotoClickListener(PhotoChoiceDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		//统计
		UtLogger.clickView("RefundTakePic", R.string.ut_order);
		
		// The event is built from the owner's path list while the dialog is still alive.
		APadApplication.me().postEvent(owner.new TakePhotoEvent(owner.pathList));
		owner.destroy();
	}
}
