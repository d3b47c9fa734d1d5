/*
 * Opens the goods detail page for the first item in a shop's item list when the view is clicked.
 * The item's nid is passed as the goods_id string argument.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.search.helper.SearchShopResultListAdapter;

import cyvolor.com.taobao.search.api.getShopList.ShopAucItem;

/**
 * 
 * 点击商品描述,跳转到商品详情界面
 *
 */
public class GoodsFirstClickListener implements View.OnClickListener {

    final SearchShopResultListAdapter adapter;

    final ShopDataObject item;

    public GoodsFirstClickListener(SearchShopResultListAdapter searchShopHeplerAdapter, ShopDataObject shopData) {
        adapter = searchShopHeplerAdapter;
        item = shopData;
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        // Index 0 is fixed, so an empty item list makes get(0) throw.
        data.putString("goods_id", String.valueOf(item.getShopAuc().get(0).getNid()));
        XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(data));
    }

}
