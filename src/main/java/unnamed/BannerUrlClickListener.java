/*
 * Click listener that opens its URL in a WebFragment page through XRouter, passing the URL and
 * close code 400 in the fragment arguments.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.web.ui.WebFragment;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;

public class BannerUrlClickListener
implements View.OnClickListener
{
final ShopTopPromotionHelper helper;
final String url;

public BannerUrlClickListener(ShopTopPromotionHelper helper, String url)
{
this.helper = helper;
this.url = url;
}

@Override
public void onClick(View v) {
NavigationRequest request = new NavigationRequest(WebFragment.class);
Bundle args = new Bundle();
args.putString("ARG_URL", this.url);
args.putInt("ARG_CLOSECODE", 400);
request.setArgs(args);
XRouter.forwardPage(request);
}
}
