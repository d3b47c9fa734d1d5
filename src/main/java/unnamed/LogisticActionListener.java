/*
 * Asks the logistic fragment to reload on every click of the attached view.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.logistic.ui.LogisticFragment;

public class LogisticActionListener implements View.OnClickListener{

    final LogisticFragment fragment;

    public LogisticActionListener(LogisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        LogisticFragment.reload(fragment);
    }
}
