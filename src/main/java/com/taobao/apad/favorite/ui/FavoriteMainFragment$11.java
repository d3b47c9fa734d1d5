/*
 * Handles a failed delete-collect API response: it commits a goods delete failure with the API
 * code and text, shows a delete-failed tip, and clears the pending delete without animating.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.favorite.api.deleteCollect.ComTaobaoFavoriteApiDeleteCollectRequest;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class FavoriteMainFragment$11
  implements IBusinessListener<APIEvent.FailureEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$11(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @Happen(stopPropagation=true)
  public void onHappen(APIEvent.FailureEvent e)
  {
    if ((e.getRequest() instanceof ComTaobaoFavoriteApiDeleteCollectRequest))
    {
      // This is the same test the success listener uses: an info id ending in "1" counts as goods,
      // and only then is the failure committed.
      boolean isGood = ((ComTaobaoFavoriteApiDeleteCollectRequest)e.getRequest()).getInfoId().endsWith("1");
      if (isGood)
        UtLogger.commitFail("FavoriteGoods", "DeleteFavoriteGoods", e.getApiCode(), e.getApiText());
      ToastHelper.showTip("删除失败");
      // The removal animation runs only in the success listener, so the item stays in the grid.
      FavoriteMainFragment.getPendingDelete(fragment).reset();
    }
  }
}
