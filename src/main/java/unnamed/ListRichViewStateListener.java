/*
 * Callbacks for one list's load cycle, each given the ListRichView so that one listener can serve
 * several lists.
 */
package unnamed;

import android.taobao.listview.ListRichView;

/**
 * 列表数据加载状态的监听，带上是哪个列表
 */
public interface ListRichViewStateListener {

	void startReceive(ListRichView view);

	void loadFinish(ListRichView view);

	void error(ListRichView view, String errorCode, String errorMsg);

	void dataReceived(ListRichView view);
}
