/*
 * Shows the shop-dynamic dialog's error state on a page failure. It makes the same call as the
 * data-error listener, but is marked stopPropagation=false.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.ShopDynamicDialogFragment;

public class FavoriteShopDynamicFragment$12
  implements IBusinessListener<LogicEvent.PageFailureEvent>
{
    final ShopDynamicDialogFragment fragment;

    public FavoriteShopDynamicFragment$12(ShopDynamicDialogFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    @Happen(stopPropagation=false)
    public void onHappen(LogicEvent.PageFailureEvent e)
    {
      // Only the error state is set here; the grid's auto-load setting is not touched.
      ShopDynamicDialogFragment.callShowErrorState(fragment);
    }
}
