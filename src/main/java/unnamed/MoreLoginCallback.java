/*
 * After a successful login, shows the logged-in item, hides the logged-out item on the More view
 * and calls XRouter.cancleWindow(); a cancelled login does nothing.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.more.view.More;

public class MoreLoginCallback implements LoginCallback2 {

    final More more;

    public MoreLoginCallback(More more) {
        this.more = more;
    }

    @Override
    public void onLoginSuccess() {

        More.getLoggedInItem(more).setVisibility(View.VISIBLE);
        More.getLoggedOutItem(more).setVisibility(View.GONE);
        XRouter.cancleWindow();
    }

    @Override
    public void onLoginCancel() {
    }
}
