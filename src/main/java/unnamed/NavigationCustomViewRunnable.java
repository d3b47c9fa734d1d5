/*
 * When run, sets the fragment's custom view on the main activity's navigation bar, and skips the
 * update when the activity returns no navigation bar.
 */
package unnamed;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.chongzhi.ui.ChongzhiMobileFragment;
import com.taobao.apad.view.NavigationBar;

public class NavigationCustomViewRunnable implements Runnable{
	final ChongzhiMobileFragment fragment;
	public NavigationCustomViewRunnable(ChongzhiMobileFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		NavigationBar navigationBar = MainActivity.getInstance().getNavigationBar();
		if (navigationBar != null) {
			navigationBar.setCustomView(ChongzhiMobileFragment.getCustomView(fragment));
		}
	}

}
