/*
 * Handles a successful delete-collect API response on the favorites screen: it animates away the
 * item held as the pending delete, logs a goods delete success, and clears the pending-delete
 * record afterwards.
 */
package com.taobao.apad.favorite.ui;

import android.taobao.util.TaoLog;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.favorite.api.deleteCollect.ComTaobaoFavoriteApiDeleteCollectRequest;

import com.taobao.apad.favorite.ui.FavoriteMainFragment;
import unnamed.UtLogger;

public class FavoriteMainFragment$10
  implements IBusinessListener<APIEvent.SuccessEvent>
{
  final FavoriteMainFragment fragment;

  public FavoriteMainFragment$10(FavoriteMainFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onHappen(APIEvent.SuccessEvent e)
  {
    if ((e.getRequest() instanceof ComTaobaoFavoriteApiDeleteCollectRequest)) {
      try {
        // An info id ending in "1", such as "5831", gives true, and "5832" gives false. The flag
        // is passed to the removal animation and decides whether the success is logged.
        boolean isGood = ((ComTaobaoFavoriteApiDeleteCollectRequest) e
                .getRequest()).getInfoId().endsWith("1");

        FavoriteMainFragment.animateItemRemoval(fragment,
                FavoriteMainFragment.getPendingDelete(fragment).view,
                FavoriteMainFragment.getPendingDelete(fragment).position, isGood);
        if (isGood) {
          UtLogger.commitSuccess("FavoriteGoods", "DeleteFavoriteGoods");
        }
      } catch (Exception e1) {
        TaoLog.Logw("FavoriteMainFragment",
                "api ComTaobaoFavoriteApiDeleteCollectRequest param error");
      } finally {
        // Runs after success or after an exception, so the pending record never outlives this
        // response.
        FavoriteMainFragment.getPendingDelete(fragment).reset();
      }

    }
  }
}
