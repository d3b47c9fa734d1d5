/*
 * Click handler that routes to SearchFragment; the UtClick annotation tags it with view "Search"
 * and page T2008.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.mytao.ui.MyTaoFragment;

public class MyTaoSearchClickListener extends UtNavigationClickListener {

    final MyTaoFragment fragment;

    public MyTaoSearchClickListener(MyTaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @UtClick(view = "Search", page = R.string.T2008)
    public void onUTClick(final View target) {
        XRouter.forwardPage(new NavigationRequest(SearchFragment.class));
    }

}
