/*
 * Click listener that wraps its promotion item in a parcelable ShopTopPromtionInfo, stores it
 * under the promotion_info argument and forwards to the ShopActivityFragment page through XRouter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.shop.model.ShopTopPromtionInfo;
import com.taobao.apad.shop.helper.ShopTopPromotionHelper;
import com.taobao.apad.shop.ui.ShopActivityFragment;

public class PromotionItemClickListener implements View.OnClickListener
{
  public PromotionItemClickListener(ShopTopPromotionHelper helper, PromotionItem pi)
  {
    this.helper = helper;
    this.item = pi;
  }

  @Override
  public void onClick(View v)
  {
    NavigationRequest request = new NavigationRequest(ShopActivityFragment.class);
    Bundle args = new Bundle();
    args.putParcelable("promotion_info", new ShopTopPromtionInfo(this.item));
    request.setArgs(args);
    XRouter.forwardPage(request);
  }

  final ShopTopPromotionHelper helper;
  final PromotionItem item;
}
