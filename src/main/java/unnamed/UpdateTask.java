package unnamed;

import android.app.Application;
import android.os.AsyncTask;

/**
 * 引导页结束后检查更新；更新检查会弹窗，所以在主线程（onPostExecute）里发起
 */
public class UpdateTask extends AsyncTask<Void, Void, Void> {
    private final Application application;

    public UpdateTask(Application application) {
        this.application = application;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        UpdateManager manager = UpdateManager.getInstance(application);
        if (manager != null) {
            manager.delayFirstUpdate();
        }
    }
}
