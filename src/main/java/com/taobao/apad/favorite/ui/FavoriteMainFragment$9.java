/*
 * Stops auto-loading on the current tab's grid when the view-end event arrives. The other tab's
 * grid keeps its setting.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;

public class FavoriteMainFragment$9
  implements IBusinessListener<LogicEvent.ViewEndEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$9(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHappen(LogicEvent.ViewEndEvent e)
  {
    if (FavoriteMainFragment.isGoodsTab(fragment))
    {
      FavoriteMainFragment.getGoodsGridView(fragment).enableAutoLoad(false);
      // Returning here leaves the shop grid's auto-load setting untouched while the goods tab is
      // open.
      return;
    }
    FavoriteMainFragment.getShopGridView(fragment).enableAutoLoad(false);
  }
}
