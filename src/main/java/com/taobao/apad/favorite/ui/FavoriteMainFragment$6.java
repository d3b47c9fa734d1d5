/*
 * Updates the favorites screen after each loaded page. The request type picks which data logic to
 * read: the shop new-arrival request reads the shop total, and the fav request reads the goods
 * total. A positive total turns auto-load on, hides the empty view, and passes true to the edit
 * and classify buttons. A zero total shows the empty text, stops auto-load, and passes false. The
 * current tab's grid is then shown and the page is marked loaded, whatever the request type.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.XRequest;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import cyvolor.com.taobao.wap.rest2.fav.ComTaobaoWapRest2FavRequest;
import cyvolor.mtop.taobao.vapor.queryShopCollectWithNewArrivalMtop.MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;

public class FavoriteMainFragment$6
  implements IBusinessListener<LogicEvent.PageSuccessEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$6(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHappen(LogicEvent.PageSuccessEvent e)
  {
    XRequest r = e.getRequest();
    if ((r instanceof MtopTaobaoVaporQueryShopCollectWithNewArrivalMtopRequest))
    {
      // A shop total of 3 takes this branch, and a total of 0 goes to the empty-state branch
      // below.
      if (fragment.shopDataLogic.getTotalNum() > 0)
      {
        FavoriteMainFragment.getShopGridView(fragment).enableAutoLoad(true);
        FavoriteMainFragment.hideEmptyViewOf(fragment);
        FavoriteMainFragment.refreshEditButton(fragment, true);
        FavoriteMainFragment.updateClassifyButton(fragment, true);
      }
      else
      {
        FavoriteMainFragment.showEmptyText(fragment);
        FavoriteMainFragment.getShopGridView(fragment).enableAutoLoad(false);
        FavoriteMainFragment.refreshEditButton(fragment, false);
        FavoriteMainFragment.updateClassifyButton(fragment, false);
      }
    }
    else if ((r instanceof ComTaobaoWapRest2FavRequest))
        {
      if (fragment.goodsDataLogic.getTotalNum() > 0)
      {
        FavoriteMainFragment.getGoodsGridView(fragment).enableAutoLoad(true);
        FavoriteMainFragment.hideEmptyViewOf(fragment);
        FavoriteMainFragment.refreshEditButton(fragment, true);
        FavoriteMainFragment.updateClassifyButton(fragment, true);
      }
      else
      {
        FavoriteMainFragment.showEmptyText(fragment);
        FavoriteMainFragment.getGoodsGridView(fragment).enableAutoLoad(false);
        FavoriteMainFragment.refreshEditButton(fragment, false);
        FavoriteMainFragment.updateClassifyButton(fragment, false);
      }
    }
    // The grid is chosen by the current tab, not by the request. So a shop page arriving while the
    // goods tab is open still shows the goods grid.
    if (FavoriteMainFragment.isGoodsTab(fragment)) {
    FavoriteMainFragment.showGridView(fragment, FavoriteMainFragment.getGoodsGridView(fragment));
    } else {
    FavoriteMainFragment.showGridView(fragment, FavoriteMainFragment.getShopGridView(fragment));
    }
    FavoriteMainFragment.markPageLoaded(fragment);
  }
}
