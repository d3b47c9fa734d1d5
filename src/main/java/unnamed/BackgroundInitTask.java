/*
 * AsyncTask that passes the application to AppContext.init on a worker thread; it ignores its
 * parameters and returns nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.taobao.apad.core.APadApplication;

/**
 * 应用启动时在后台线程做的初始化
 */
public class BackgroundInitTask extends AsyncTask<Object, Void, Void> {
    final APadApplication app;

    public BackgroundInitTask(APadApplication app) {
        this.app = app;
    }

    @Override
    protected Void doInBackground(Object... params) {
        AppContext.init(app);
        return null;
    }
}
