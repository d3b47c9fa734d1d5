/*
 * Opens the detail page for one goods item: a click routes a NavigationRequest to GoodsFragment
 * with the item's auction id in the arguments.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.view.View;

import com.taobao.apad.goods.ui.GoodsFragment;

class GoodsClickListener implements View.OnClickListener {
    private final GoodsGridAdapter adapter;
    private final GoodsItem goods;

    GoodsClickListener(GoodsGridAdapter adapter, GoodsItem goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        String goodsId = goods.getAuctionId();

        // The id comes from the goods item given when the adapter bound this cell, so a reused
        // cell opens the item it currently shows.
        Bundle args = new Bundle();
        args.putString("goods_id", goodsId);
        TaoLog.Logi("ShopAllActivityGoodsByItemIdsGridViewAdapter", "宝贝ID: " + goodsId);
        NavigationRequest request = new NavigationRequest();
        request.setToClass(GoodsFragment.class);
        request.setArgs(args);
        XRouter.forwardPage(request);
    }
}
