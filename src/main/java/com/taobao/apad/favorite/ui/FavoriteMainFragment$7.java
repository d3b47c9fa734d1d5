/*
 * Handles a data error while loading favorites. On the current tab it shows the error page with a
 * tap-to-refresh action, hides that tab's grid, and stops its auto-load. It then passes false to
 * the edit and classify buttons and marks the page loaded, so the loading state ends even though
 * no data arrived.
 */
package com.taobao.apad.favorite.ui;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;

public class FavoriteMainFragment$7
  implements IBusinessListener<LogicEvent.DataErrorEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$7(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @Happen(stopPropagation=true)
  public void onHappen(LogicEvent.DataErrorEvent e)
  {
    // Only the grid of the current tab is hidden and stopped from auto-loading.
    // The error view offers a refresh through the fragment's listener.
    if (FavoriteMainFragment.isGoodsTab(fragment)) {
      // The arguments are the error icon, the data-error text read from application resources,
      // null in the third slot, and the label shown on the refresh button.
      fragment.loadPageView.showError(R.drawable.page_ico_loading_error, APadApplication.me().getResources().getString(R.string.favorite_data_error), null, "点击刷新", 
      FavoriteMainFragment.getRefreshListener(fragment));
    FavoriteMainFragment.getGoodsGridView(fragment).setVisibility(View.GONE);
    FavoriteMainFragment.getGoodsGridView(fragment).enableAutoLoad(false);
    } else {
         fragment.loadPageView.showError(R.drawable.page_ico_loading_error, APadApplication.me().getResources().getString(R.string.favorite_data_error), null, "点击刷新", 
         FavoriteMainFragment.getRefreshListener(fragment));
       FavoriteMainFragment.getShopGridView(fragment).enableAutoLoad(false);
       FavoriteMainFragment.getShopGridView(fragment).setVisibility(View.GONE);
    }

    // Unlike the page-failure handler, a data error also updates the edit and classify buttons,
    // passing false to both.
    FavoriteMainFragment.refreshEditButton(fragment, false);
    FavoriteMainFragment.updateClassifyButton(fragment, false);
    FavoriteMainFragment.markPageLoaded(fragment);
  }
}
