/*
 * When run, puts the fragment's menu view into the navigation bar of the MainActivity instance,
 * and skips this if the bar is not available. As a Runnable, it can be posted to run later.
 */
package unnamed;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.chongzhi.ui.ChongzhiFlowFragment;
import com.taobao.apad.view.NavigationBar;

public class SetCustomViewRunnable implements Runnable{
	
	public SetCustomViewRunnable(ChongzhiFlowFragment chongzhiFlowFragment) {
		this.chongzhiFlowFragment = chongzhiFlowFragment;
	}
	
	final ChongzhiFlowFragment chongzhiFlowFragment;

	@Override
	public void run() {
		NavigationBar navigationBar = MainActivity.getInstance()
				.getNavigationBar();
		if (navigationBar != null) {
			navigationBar.setCustomView(ChongzhiFlowFragment
					.getMenuView(chongzhiFlowFragment));
		}
	}
}
