/*
 * Clears an upload slot when its clear button is tapped. The item's progress record is reset and
 * marked discarded, the item view redraws, and an event carrying the progress is posted so
 * listeners see the change. After that, the soft keyboard is hidden.
 */
package unnamed;

import android.content.Context;
import android.taobao.util.TaoLog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.taobao.apad.core.APadApplication;
import com.taobao.apad.picexplorer.view.ImageUploadItemView;

public class ImageUploadClearListener implements View.OnClickListener{

	final ImageUploadItemView imageItemView;
	
	public ImageUploadClearListener(ImageUploadItemView imageItemView)
	{
		this.imageItemView = imageItemView;
	}
	@Override
	public void onClick(View v) {
		imageItemView.progress.setFilePath(null);
		imageItemView.progress.setState(0);
		imageItemView.progress.setUploadData(null);
		imageItemView.progress.setDiscard(true);
		imageItemView.setUiForProgress();
		APadApplication.me().postEvent(new UploadProgressEvent(imageItemView.progress));
		InputMethodManager imm = null;
		try
		{
			imm = (InputMethodManager) imageItemView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch(Exception e)
		{
			// A failure to hide the keyboard is logged and ignored; the reset done above still
			// stands.
			TaoLog.Logw("SoftInput:Hiding had a wrong.", e.toString());
		}
	}

}
