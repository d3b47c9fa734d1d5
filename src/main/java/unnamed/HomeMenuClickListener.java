/*
 * On a tracked drawer click, forwards to HomeFragment through XRouter and then closes the left
 * drawer; the UtClick annotation names the menu page and the view.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.home.ui.HomeFragment;

public class HomeMenuClickListener extends UtNavigationClickListener {
	final MainActivity activity;

	public HomeMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	@UtClick(page = R.string.ut_menu, view = "Reflash")
	public void onUTClick(View v) {
		XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
		activity.drawer.closeDrawer(Gravity.LEFT);
	}
}
