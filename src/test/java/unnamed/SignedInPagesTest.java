/*
 * Starts the app and signs in, then has XRouterForwardTest.opensEach open each signed-in page and
 * check that it becomes current and resumed. Without the sign-in, MyTaoFragment would lead to
 * LoginFragment instead, as XRouterForwardTest shows.
 */
package unnamed;

import com.taobao.apad.AppStart;
import com.taobao.apad.cart.ui.CartFragment;
import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import com.taobao.apad.mytao.ui.MyTaoFragment;
import com.taobao.apad.order.ui.OrderManagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignedInPagesTest {

    @Test
    public void signedInPagesOpen() {
        AppStart.start();
        AppStart.signIn("tester", "secret");

        XRouterForwardTest.opensEach(MyTaoFragment.class, CartFragment.class, FavoriteMainFragment.class,
                OrderManagerFragment.class, HistoryFragment.class);
    }
}
