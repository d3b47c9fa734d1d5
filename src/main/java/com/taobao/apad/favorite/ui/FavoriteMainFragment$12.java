/*
 * Handles the error path of a delete-collect request by showing the delete-failed tip and clearing
 * the pending delete. It logs nothing, unlike the failure listener.
 */
package com.taobao.apad.favorite.ui;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.favorite.api.deleteCollect.ComTaobaoFavoriteApiDeleteCollectRequest;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import unnamed.ToastHelper;

public class FavoriteMainFragment$12
  implements IBusinessListener<APIEvent.ErrorEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$12(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @Happen(stopPropagation=true)
  public void onHappen(APIEvent.ErrorEvent e)
  {
    if ((e.getRequest() instanceof ComTaobaoFavoriteApiDeleteCollectRequest))
    {
      ToastHelper.showTip("删除失败");
      // Without this reset, the pending record would still hold the item after the error.
      FavoriteMainFragment.getPendingDelete(fragment).reset();
    }
  }
}
