/*
 * Click handler that routes to ConversationFragment; the UtClick annotation tags it with view
 * "AliWangWang" and page T2008.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.mytao.ui.MyTaoFragment;

public class MyTaoWangWangClickListener extends UtNavigationClickListener {

    final MyTaoFragment fragment;

    public MyTaoWangWangClickListener(MyTaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @UtClick(view = "AliWangWang", page = R.string.T2008)
    public void onUTClick(final View target) {
        XRouter.forwardPage(new NavigationRequest(ConversationFragment.class));
    }
}
