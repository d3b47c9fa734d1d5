package unnamed;

import android.view.View;

import com.taobao.apad.view.LoadPage;

/**
 * Click handler for a LoadPage's error view. A click in any other status is swallowed, not
 * forwarded.
 */
public class LoadPageWindowErrorClickListener implements View.OnClickListener {

	final LoadPage page;
	final LoadPage loadPage;
	final View.OnClickListener clickListener;

	public LoadPageWindowErrorClickListener(LoadPage page, LoadPage loadPage,
			View.OnClickListener l) {
		this.page = page;
		this.loadPage = loadPage;
		this.clickListener = l;
	}

	@Override
	public void onClick(View v) {
		// Only an error page passes the click on, with the LoadPage as the view.
		if (loadPage.getStatus() == 2) {
			clickListener.onClick(loadPage);
		}
	}
}
