/*
 * Waits for server time sync, then on a version's first run records the first-run timestamp, or on
 * later runs may switch background message push on once. doInBackground returns true only when it
 * enables push here, and onPostExecute then starts the message service.
 */
package unnamed;

import android.os.AsyncTask;

import com.taobao.agoo.TaobaoRegister;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

public class FirstRunTimestampTask extends AsyncTask<Void, Void, Boolean> {
	final MainActivity activity;

	public FirstRunTimestampTask(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Polls every 500 ms until the sync state reads 1, with no timeout; an interrupt is
		// printed and polling goes on.
		while(ServerTimeSync.instance().getTimeStampState() != 1)
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		long now = ServerTimeSync.instance().getCurrentTimeStamp();
		if(RuntimeSettings.isVersionFristRun())
			SettingsStorage.write(SettingKey.FIRST_RUN_TIMESTAMP, Long.valueOf(now));
		else {
			long installTimeStamp = SettingsStorage.read(SettingKey.FIRST_RUN_TIMESTAMP, 0L);
			// 15 days since first run
			if(!TaobaoRegister.isRegistered(APadApplication.me().getApplicationContext()) && now - installTimeStamp > 1296000000L && !SettingsStorage.read(SettingKey.IS_PUSH_SETTING_CHANGED, false))
			{
				SettingsStorage.write(SettingKey.IS_PUSH_SETTING_CHANGED, Boolean.valueOf(true));
				SettingsStorage.write(SettingKey.IS_BG_RUNNING, Boolean.valueOf(true));
				MsgPushManager.getInstance().setIsRunning(true);
				return Boolean.valueOf(true);
			}
		}
		return Boolean.valueOf(false);
	}

	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(result.booleanValue())
			MsgPushManager.getInstance().startMsgService(true);
	}
}
