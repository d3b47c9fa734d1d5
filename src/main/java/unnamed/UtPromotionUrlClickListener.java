/*
 * Click listener for activity entries that logs a UT click for the shop page, then opens its URL
 * in a WebFragment with close code 400 through XRouter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.web.ui.WebFragment;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class UtPromotionUrlClickListener
implements View.OnClickListener
{
final ShopTopPromotionHelper helper;
final String url;

public UtPromotionUrlClickListener(ShopTopPromotionHelper helper, String url)
{
this.helper = helper;
this.url = url;
}

@Override
public void onClick(View v) {
UtLogger.clickView("Button-1212taobao", R.string.ut_shop);

NavigationRequest request = new NavigationRequest(WebFragment.class);
Bundle args = new Bundle();
args.putString("ARG_URL", this.url);
args.putInt("ARG_CLOSECODE", 400);
request.setArgs(args);
XRouter.forwardPage(request);
}
}
