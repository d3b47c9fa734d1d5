/*
 * Login callback for the MyTao menu entry: after a successful login it opens MyTaoFragment, closes
 * the owning activity's left drawer and logs the click, while a cancelled login does nothing.
 */
package unnamed;

import android.view.Gravity;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.mytao.ui.MyTaoFragment;

public class MyTaoLoginListener implements LoginCallback2 {
	final MainActivity.MenuClickListener menuListener;

	public MyTaoLoginListener(MainActivity.MenuClickListener menuListener) {
		this.menuListener = menuListener;
	}

	@Override
	public void onLoginSuccess() {
		XRouter.forwardPage(new NavigationRequest(MyTaoFragment.class));
		menuListener.activity.drawer.closeDrawer(Gravity.LEFT);
		UtLogger.clickView("Mytao", R.string.ut_menu);
	}

	@Override
	public void onLoginCancel() {
	}
}
