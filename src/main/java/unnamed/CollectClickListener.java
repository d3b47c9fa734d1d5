/*
 * Handles clicks on the shop's favorite button. A logged-out user is asked to log in; otherwise
 * the owner's collected flag decides whether the shop is added to or removed from favorites.
 */
package unnamed;

import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.login.ui.LoginFragment;

class CollectClickListener extends UtNavigationClickListener {

    final ShopCollectHandler owner;

    CollectClickListener(ShopCollectHandler owner) {
        this.owner = owner;
    }

    @Override
    @UtClick(page = R.string.ut_shop, view = "addFavorite")
    public void onUTClick(View v) {
        TaoLog.Logw(ShopCollectHandler.TAG, "favorite clicked");
        // Login runs through a dialog whose callback is the owner's loginListener, and that
        // callback later arranges the add.
        if (!AuthBusiness.me().isLogin()) {
            //global evt to show login dialog
            XRouter.forwardPage(new DialogRequest(LoginFragment.class, owner.loginListener));
        } else {
            //handle logged in
            if (owner.collected) {
                owner.removeCollect();
            } else {
                owner.addCollect();
            }
        }
    }
}
