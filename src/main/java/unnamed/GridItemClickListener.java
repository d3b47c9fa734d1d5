/*
 * Handles taps in the shop activity grid. The load-more row asks the list logic for the next page,
 * and a goods cell opens the goods page for its item.
 */
package unnamed;

import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.goods.ui.GoodsFragment;
import com.veltara.common.dataobject.ItemDataObject;
import com.taobao.apad.shop.ui.ShopActivityFragment;

public class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ShopActivityFragment owner;

    public GridItemClickListener(ShopActivityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion,
            long rowH) {
        // Row id -1 marks the load-more row; a tap on it does nothing if the list logic was never
        // created.
        if (rowH == -1) {// 点击加载更多item
            if (owner.itemListLogic != null) {
                owner.itemListLogic.nextPage();
            }
        } else {
            TaoLog.Loge(ShopActivityFragment.TAG, "postion------>" + postion);
            // Only ItemDataObject entries open a page. Their data is cast to AuctionItem, and its
            // auction id is passed as a string under "goods_id".
            if (owner.itemListLogic.getAdapter().getItem(postion) instanceof ItemDataObject) {
                ItemDataObject dataObject = (ItemDataObject) owner.itemListLogic.getAdapter()
                        .getItem(postion);
                AuctionItem item = (AuctionItem) dataObject.getData();
                Bundle args = new Bundle();
                args.putString("goods_id", String.valueOf(item.getAuctionId()));
                TaoLog.Logi(ShopActivityFragment.TAG, "宝贝ID: " + item.getAuctionId());
                XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(args));
            }
        }
    }
}
