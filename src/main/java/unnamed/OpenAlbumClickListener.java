/*
 * Click handler that records a statistics click, asks for the album to be opened with the dialog's
 * current path list, then destroys the dialog.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

class OpenAlbumClickListener implements View.OnClickListener{
	final PhotoChoiceDialog owner;
	
	OpenAlbumClickListener(PhotoChoiceDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		//统计
		UtLogger.clickView("RefundOpenAlbum", R.string.ut_order);
		
		// The event is an inner class of the dialog, so it needs the owner instance; it is built
		// and posted before destroy runs.
		APadApplication.me().postEvent(owner.new OpenAlbumEvent(owner.pathList));
		owner.destroy();
	}
}
