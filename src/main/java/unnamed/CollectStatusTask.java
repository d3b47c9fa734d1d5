/*
 * Parses a check-collect response in the background, then records on the UI thread whether the
 * shop is favorited. It lights the favorite icon when the shop is favorited, and sends an add if
 * one was queued before login.
 */
package unnamed;

import android.os.AsyncTask;
import android.taobao.util.TaoLog;

import com.taobao.apad.R;
import com.taobao.apad.view.NavigationBar;
import com.veltara.framework.event.APIEvent;

import cyvolor.mtop.favorite.checkUserCollect.MtopFavoriteCheckUserCollectResponse;

/**
 * 解析收藏状态的后台任务
 */
class CollectStatusTask extends AsyncTask<Void, Void, CollectStatus> {
    final ShopCollectHandler owner;
    final APIEvent.SuccessEvent event;

    CollectStatusTask(ShopCollectHandler owner, APIEvent.SuccessEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    protected CollectStatus doInBackground(Void... params) {
        return parseResponse(params);
    }

    @Override
    protected void onPostExecute(CollectStatus result) {
        applyStatus(result);
    }

    protected CollectStatus parseResponse(Void... params) {
        MtopFavoriteCheckUserCollectResponse response = event
                .getResponse(MtopFavoriteCheckUserCollectResponse.class);
        // A missing response yields null, which applyStatus ignores entirely.
        return response == null ? null : response.getData();
    }

    protected void applyStatus(CollectStatus rst) {
        if (rst != null) {
            // The flag is overwritten by the server's answer; a false answer leaves the icon as it
            // was.
            owner.collected = rst.isIsCollect();
            if (owner.collected) {
                // 收藏了
                TaoLog.Logw(ShopCollectHandler.TAG, "fav:" + owner.collected);
                // The bar is held weakly and may be gone, in which case only the icon update is
                // skipped.
                if (owner.barRef.get() != null)
                    owner.barRef
                            .get()
                            .findItem(NavigationBar.NavigationItem.FAVOR)
                            .setImageResource(R.drawable.shop_collect_on);
            }
            // The pending flag is cleared before addCollect runs so the queued add is sent once.
            // The add is sent even when the server has just reported the shop as favorited.
            if (owner.addAfterLogin) {
                // 登陆之前有添加收藏请求
                owner.addAfterLogin = false;
                owner.addCollect();
            }
        }
    }
}
