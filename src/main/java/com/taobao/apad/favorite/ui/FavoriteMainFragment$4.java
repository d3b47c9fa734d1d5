/*
 * Commits a goods-load success when the first page of data arrives, but only while the goods tab
 * is current; a first page on the shop tab logs nothing.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import unnamed.UtLogger;

public class FavoriteMainFragment$4
  implements IBusinessListener<LogicEvent.FirstPageSuccessEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$4(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHappen(LogicEvent.FirstPageSuccessEvent e)
  {
    if (FavoriteMainFragment.isGoodsTab(fragment)){
      UtLogger.commitSuccess("FavoriteGoods", "LoadFavoriteGoods");
    }
  }
}
