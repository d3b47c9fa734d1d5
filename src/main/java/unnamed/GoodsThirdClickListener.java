/*
 * Opens the goods detail page for the third item in a shop's item list when the view is clicked.
 * The item's nid is logged first and then passed as the goods_id string argument.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.search.helper.SearchShopResultListAdapter;

import cyvolor.com.taobao.search.api.getShopList.ShopAucItem;

/**
 * 
 * 点击商品描述,跳转到商品详情界面
 *
 */
public class GoodsThirdClickListener implements View.OnClickListener {

    final SearchShopResultListAdapter adapter;

    final ShopDataObject item;

    public GoodsThirdClickListener(SearchShopResultListAdapter searchShopHeplerAdapter, ShopDataObject shopData) {
        adapter = searchShopHeplerAdapter;
        item = shopData;
    }

    @Override
    public void onClick(View v) {
        // The same get(2) is read again below, so the list needs at least three items.
        TaoLog.Logw("SearchShopListAdapter", "nid:" + item.getShopAuc().get(2).getNid());
        Bundle data = new Bundle();
        data.putString("goods_id", String.valueOf(item.getShopAuc().get(2).getNid()));
        XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(data));
    }

}
