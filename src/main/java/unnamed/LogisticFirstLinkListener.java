/*
 * On click, forwards to a new ConversationFragment page through XRouter with no arguments.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.logistic.ui.LogisticFragment;

public class LogisticFirstLinkListener implements View.OnClickListener{
    final LogisticFragment fragment;

    public LogisticFirstLinkListener(LogisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
    }
}
