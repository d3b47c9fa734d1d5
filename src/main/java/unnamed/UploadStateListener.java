/*
 * Blocks submission on the rate window while images upload; when all finish, copies the upload
 * results into the adapter's model and allows submission again.
 */
package unnamed;

import com.taobao.apad.rate.ui.OrderRateWindow;

public class UploadStateListener implements ImageUploadManager.UploadListener
{
	final OrderRateWindow rateWindow;

	public UploadStateListener(OrderRateWindow param)
	{
		super();

		rateWindow = param;
	}

	public void onUploadStart()
	{
		rateWindow.canSubmit = false;
	}

	public void onAllFinish()
	{
		if (rateWindow.adapter != null)
		{
			rateWindow.adapter.addPicInfosToSubResult();
		}
		rateWindow.canSubmit = true;
	}
}
