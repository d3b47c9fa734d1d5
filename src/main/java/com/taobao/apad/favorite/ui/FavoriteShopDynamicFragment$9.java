/*
 * Decides how the shop-dynamic dialog presents its first page. With items, it enables auto-load
 * and shows the grid. With none, it stops auto-load and, when the event carries a request, shows
 * an empty message chosen by that request's type instead of the grid.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import cyvolor.mtop.dongtaimobile.aution.getAuctionList.MtopDongtaimobileAutionGetAuctionListRequest;

import unnamed.ShopDynamicDialogFragment;

public class FavoriteShopDynamicFragment$9
  implements IBusinessListener<LogicEvent.FirstPageSuccessEvent>
{
  final ShopDynamicDialogFragment fragment;

  public FavoriteShopDynamicFragment$9(ShopDynamicDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHappen(LogicEvent.FirstPageSuccessEvent e)
  {
    if (fragment.dataLogic.getTotalNum() > 0)
    {
      ShopDynamicDialogFragment.getGridView(fragment).enableAutoLoad(true);
    } else {
        ShopDynamicDialogFragment.getGridView(fragment).enableAutoLoad(false);
        // A null request skips the empty message and falls through to callShowGridState, so the
        // grid is shown even with zero items.
        MtopDongtaimobileAutionGetAuctionListRequest r = (MtopDongtaimobileAutionGetAuctionListRequest)e.getRequest();
        if (r != null) {
          int type = r.getType();
          ShopDynamicDialogFragment.callShowEmptyMessage(fragment, type);
          // Returning here keeps the grid state from replacing the empty message.
          return;
        }
      }
    ShopDynamicDialogFragment.callShowGridState(fragment);
  }
}
