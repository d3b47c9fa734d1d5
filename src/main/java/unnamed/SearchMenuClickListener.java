/*
 * On a tracked drawer click, forwards to SearchFragment through XRouter and then closes the left
 * drawer.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

public class SearchMenuClickListener extends UtNavigationClickListener {
	final MainActivity activity;

	public SearchMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	@UtClick(page = R.string.ut_menu, view = "Search")
	public void onUTClick(View v) {
		XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
		activity.drawer.closeDrawer(Gravity.LEFT);
	}
}
