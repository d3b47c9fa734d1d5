/*
 * Handles a failed page load of favorites. It first records an availability error for the favorite
 * module. Then, on the current tab, it shows the error page with a tap-to-refresh action, hides
 * that tab's grid, and stops its auto-load. The goods tab also commits a load failure with the API
 * code and text, while the shop tab logs only the availability error. The page is marked loaded on
 * both tabs.
 */
package com.taobao.apad.favorite.ui;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import unnamed.UtLogger;

public class FavoriteMainFragment$8
  implements IBusinessListener<LogicEvent.PageFailureEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$8(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @Happen(stopPropagation=false)
  public void onHappen(LogicEvent.PageFailureEvent e)
  {
    // This is logged before the tab check, so it is recorded on either tab.
    UtLogger.errorAvailability(R.string.ut_favorite, "code_fav_error", "favoriteBusiness error", "");
    if (FavoriteMainFragment.isGoodsTab(fragment)) {
          fragment.loadPageView.showError(R.drawable.page_ico_loading_error, APadApplication.me().getResources().getString(R.string.favorite_data_error), null, "点击刷新", 
          FavoriteMainFragment.getRefreshListener(fragment));
         FavoriteMainFragment.getGoodsGridView(fragment).setVisibility(View.GONE);
         FavoriteMainFragment.getGoodsGridView(fragment).enableAutoLoad(false);
         UtLogger.commitFail("FavoriteGoods", "LoadFavoriteGoods", e.getApiCode(), e.getApiText());
       } else { 
         fragment.loadPageView.showError(R.drawable.page_ico_loading_error, APadApplication.me().getResources().getString(R.string.favorite_data_error), null, "点击刷新", 
           FavoriteMainFragment.getRefreshListener(fragment));
         FavoriteMainFragment.getShopGridView(fragment).setVisibility(View.GONE);
         FavoriteMainFragment.getShopGridView(fragment).enableAutoLoad(false);
       }
       // The edit and classify buttons are left as they were, unlike in the data-error handler.
       FavoriteMainFragment.markPageLoaded(fragment);
  }
}
