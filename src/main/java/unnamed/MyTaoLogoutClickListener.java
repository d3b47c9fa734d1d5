/*
 * Logs the user out when the logout view is clicked, shows a tip, navigates to HomeFragment and
 * records the click with UtLogger under the ut_mytaobao string.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.home.ui.HomeFragment;
import com.taobao.apad.mytao.ui.MyTaoFragment;

public class MyTaoLogoutClickListener implements OnClickListener {

    final MyTaoFragment fragment;

    public MyTaoLogoutClickListener(MyTaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View myTaoLogout) {
        // Logout runs before navigation, so HomeFragment opens after it.
        AuthBusiness.me().logout();
        ToastHelper.showTip("\u6ce8\u9500\u6210\u529f");
        XRouter.forwardPage(new NavigationRequest(HomeFragment.class));
        UtLogger.clickView("Logout ", R.string.ut_mytaobao);
    }
}
