/*
 * Turns off auto-load on the shop-dynamic dialog's grid whenever a view-end event arrives. There
 * is no tab check; the grid returned by getGridView is always the one used.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.ShopDynamicDialogFragment;

public class FavoriteShopDynamicFragment$10
  implements IBusinessListener<LogicEvent.ViewEndEvent>
{
  final ShopDynamicDialogFragment fragment;

  public FavoriteShopDynamicFragment$10(ShopDynamicDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
public void onHappen(LogicEvent.ViewEndEvent e)
  {
    ShopDynamicDialogFragment.getGridView(fragment).enableAutoLoad(false);
  }
}
