/*
 * Global layout callback that unregisters the layout listener stored on the ViewFlow, so when that
 * listener is this instance it runs for a single layout pass.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.taobao.apad.view.ViewFlow;

public class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ViewFlow viewFlow;

    public ViewFlowLayoutListener(ViewFlow viewFlow1) {
        viewFlow = viewFlow1;
    }

    @Override
    public void onGlobalLayout() {
        viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(ViewFlow.getLayoutListener(viewFlow));
    }
}
