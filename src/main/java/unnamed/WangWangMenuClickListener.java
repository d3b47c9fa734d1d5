/*
 * On a tracked drawer click, forwards to ConversationFragment through XRouter and then closes the
 * left drawer; UtClick names the menu page and the view.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

public class WangWangMenuClickListener extends UtNavigationClickListener {
	final MainActivity activity;

	public WangWangMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	@UtClick(page = R.string.ut_menu, view = "AliWangWang")
	public void onUTClick(View v) {
		XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
		activity.drawer.closeDrawer(Gravity.LEFT);
	}
}
