/*
 * Handles the view-start event for the shop-dynamic dialog with an empty body, so the event
 * changes nothing there.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import unnamed.ShopDynamicDialogFragment;

public class FavoriteShopDynamicFragment$8
  implements IBusinessListener<LogicEvent.ViewStartEvent>
{
  final ShopDynamicDialogFragment fragment;

  public FavoriteShopDynamicFragment$8(ShopDynamicDialogFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Any code added here runs for each view-start event this listener receives.
   */
  @Override
public void onHappen(LogicEvent.ViewStartEvent e)
  {
  }
}
