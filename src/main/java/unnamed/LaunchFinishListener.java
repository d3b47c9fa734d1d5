/*
 * Runs when the start picture finishes. On a version's first run with a guide configured it shows
 * the guide view; otherwise it reveals the content layout, opens HomeFragment and initialises the
 * lock watcher. In both branches it then forwards the activity's launch Intent, so a page the
 * Intent asks for is routed, after HomeFragment in the second branch.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.activity.LockActivity;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.ui.HomeFragment;

public class LaunchFinishListener implements StartPicManager.OnFinishListener {
	final MainActivity activity;

	public LaunchFinishListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		TaoLog.Logd("Launcher_main", "in FinishListener1");
		if (APadApplication.me().getSettings().hasFirstLauchGuide()
				&& RuntimeSettings.isVersionFristRun()) {
			activity.guideView.showView();
			activity.guideView.setVisibility(View.VISIBLE);
		} else {
			activity.contentLayout.setVisibility(View.VISIBLE);
			XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
			LockActivity.LockWatcher.getInstance().init();
		}
		XRouter.forwardPage(new NavigationRequest(activity.getIntent()));
		TaoLog.Logd("Launcher_main", "in FinishListener2");
	}
}
