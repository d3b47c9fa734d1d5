/*
 * Flow listener that is also handed its ViewFlow and told of each scroll, with the deltas and the
 * new scroll position.
 */
package unnamed;

import com.taobao.apad.view.ViewFlow;

/**
 * 信息流视图滑动监听器
 * 
 */
public interface ViewFlowScrollListener extends ViewFlow.FlowListener {
	void setViewFlow(ViewFlow viewFlow);

	void onScrolled(int dx, int dy, int newScrolledX, int newScrolledY);
}
