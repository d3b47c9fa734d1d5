package unnamed;

import com.taobao.apad.AppStart;
import com.taobao.apad.cart.ui.CartFragment;
import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import com.taobao.apad.mytao.ui.MyTaoFragment;
import com.taobao.apad.order.ui.OrderManagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignedInPagesTest {

    @Test
    public void signedInPagesOpen() {
        AppStart.start();
        UserInfoStore store = new UserInfoStore(RuntimeEnvironment.getApplication());
        store.setSid("sid-1");
        store.setUserId("1001");

        XRouterForwardTest.opensEach(MyTaoFragment.class, CartFragment.class, FavoriteMainFragment.class,
                OrderManagerFragment.class, HistoryFragment.class);
    }
}
