/*
 * Forwards a click to the wrapped listener only when the load page's status is 2, passing the load
 * page instead of v as the clicked view; at any other status the click is dropped.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.view.LoadPage;

public class LoadPageClickListener implements View.OnClickListener {

	final LoadPage page;
	final LoadPage loadPage;
	final View.OnClickListener clickListener;

	public LoadPageClickListener(LoadPage page, LoadPage loadPage,
			View.OnClickListener l) {
		this.page = page;
		this.loadPage = loadPage;
		this.clickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (loadPage.getStatus() == 2) {
			clickListener.onClick(loadPage);
		}
	}
}
