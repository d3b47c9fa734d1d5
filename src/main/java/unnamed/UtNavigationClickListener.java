/*
 * Same as UtClickListener, but the @UtClick values are reported through the navigation-bar click
 * path before onUTClick runs.
 */
package unnamed;

import android.view.View;

/**
 * 导航按钮的UT的Click监听器.
 * 
 * 
 * 
 */
public abstract class UtNavigationClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
		UtLogger.handleNavigationClick(this);
		this.onUTClick(v);
	}

	public abstract void onUTClick(View v);
}
