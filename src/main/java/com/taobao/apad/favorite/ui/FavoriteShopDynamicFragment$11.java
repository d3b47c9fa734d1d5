/*
 * Switches the shop-dynamic dialog to its error state when a data error arrives, by calling the
 * fragment's callShowErrorState.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.ShopDynamicDialogFragment;

public class FavoriteShopDynamicFragment$11
  implements IBusinessListener<LogicEvent.DataErrorEvent>
{
  final ShopDynamicDialogFragment fragment;

  public FavoriteShopDynamicFragment$11(ShopDynamicDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @Happen(stopPropagation=true)
  public void onHappen(LogicEvent.DataErrorEvent e)
  {
    ShopDynamicDialogFragment.callShowErrorState(fragment);
  }
}
