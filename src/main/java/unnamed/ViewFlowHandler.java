/*
 * Handler that drives a ViewFlow's auto-play: each message advances to the next child, wrapping
 * back to the first, and schedules the next step.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.taobao.apad.view.ViewFlow;

public class ViewFlowHandler extends Handler {

    final ViewFlow viewFlow;

    public ViewFlowHandler(ViewFlow viewFlow1) {
        viewFlow = viewFlow1;
    }

    /**
     * E.g. with 3 children, index 2 becomes (2+1)%3 = 0. The flow needs at least one child, or the
     * modulo throws ArithmeticException.
     */
    @Override
    public void handleMessage(Message msg) {
        // 切换到下一个子视图，并在仍有处理器时继续定时轮播
        ViewFlow.setCurrentIndex(viewFlow, (ViewFlow.getCurrentIndex(viewFlow) + 1) % viewFlow.getChildCount());
        // The message is obtained from the auto-play handler, but sendMessageDelayed retargets it
        // to this handler. Clearing the auto-play handler stops the loop.
        if (ViewFlow.getAutoPlayHandler(viewFlow) != null) {
            sendMessageDelayed(ViewFlow.getAutoPlayHandler(viewFlow).obtainMessage(0), ViewFlow.getAutoPlayDelay(viewFlow));
        }
    }
}
