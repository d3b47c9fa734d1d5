/*
 * On click, forwards to a new SearchFragment page through XRouter with no arguments.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.logistic.ui.LogisticFragment;

public class LogisticSecondLinkListener implements View.OnClickListener{
    final LogisticFragment fragment;

    public LogisticSecondLinkListener(LogisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
    }
}
