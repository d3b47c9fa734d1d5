/*
 * Runs main-activity startup in the background. doInBackground sets up the cache, image cache,
 * TBS, configuration switches and login. onPostExecute then refreshes the drawer data, schedules
 * the first update check and starts message push. An exception in the background steps is only
 * logged, and the post-execute steps still run.
 */
package unnamed;

import android.os.AsyncTask;
import android.taobao.util.TaoLog;

import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.core.APadApplication;
import com.veltara.cache.Cache;

public class MainInitTask extends AsyncTask<Void, Void, Object> {
	final MainActivity activity;

	public MainInitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Void... params) {
		return initInBackground(params);
	}

	protected Object initInBackground(Void... params) {
		String TAG = "MainActivity";
		try {
			CacheFacade.setCacheDir("taobao");
			CacheFacade.init(activity.getApplication());
			MainActivity.initImageCache(activity);
			// On a version's first run the persisted cache is cleared, after the cache facade has
			// been initialised.
			if (RuntimeSettings.isVersionFristRun())
				Cache.clearPersistedCache();
			MainActivity.initTbs(activity);
			ConfigureSwitch.init();
			ConfigureWatcherManager.getInstance().updateConfigure();
			// In mock-login mode the first two entries of the mock login info are passed to login
			// with two empty strings; otherwise autoLogin is used.
			if (!APadApplication.me().getSettings().isMockLogin())
				AuthBusiness.me().autoLogin();
			else
				AuthBusiness.me().login(
						APadApplication.me().getSettings().getMockLoginUInfo()[0],
						APadApplication.me().getSettings().getMockLoginUInfo()[1],
						"", "");
		} catch (Exception e) {
			// One failure skips every later step; for example, an exception in cache setup also
			// skips login.
			TaoLog.Logw(TAG, (new StringBuilder("init:doInBackground: "))
					.append(e.getMessage()).toString());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		MainActivity.getDrawerAdapter(activity).updateData();
		UpdateManager.getInstance(APadApplication.me()).delayFirstUpdate();
		MainActivity.startMsgPush(activity);
	}
}
