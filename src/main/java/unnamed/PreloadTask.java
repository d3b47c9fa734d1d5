/*
 * An AsyncTask whose background step only obtains the SmileyManager singleton, so that first call
 * runs off the UI thread; it always returns null.
 */
package unnamed;

import android.os.AsyncTask;

import com.taobao.apad.core.APadApplication;

/**
 * 启动后在后台预加载旺旺表情，聊天和消息提醒首次显示时不再读资源
 */
public class PreloadTask extends AsyncTask<Object, Void, Void> {
    final APadApplication app;

    public PreloadTask(APadApplication app) {
        this.app = app;
    }

    @Override
    protected Void doInBackground(Object... params) {
        SmileyManager.getInstance();
        return null;
    }
}
