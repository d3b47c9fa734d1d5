/*
 * On a tracked drawer click, forwards a NavigationRequest built from the value 3 and the cart page
 * address, then closes the left drawer.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

public class CartMenuClickListener extends UtNavigationClickListener {
	final MainActivity activity;

	public CartMenuClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	@UtClick(page = R.string.ut_menu, view = "ShoppingCart")
	public void onUTClick(View v) {
		XRouter.forwardPage(new NavigationRequest(3,
				"http://cart.taobao.com/cart.htm"));
		activity.drawer.closeDrawer(Gravity.LEFT);
	}
}
