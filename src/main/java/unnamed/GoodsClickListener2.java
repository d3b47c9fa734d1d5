/*
 * Opens the goods detail page for one item id by passing a navigation request with that id to the
 * router.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.shop.helper.ShopShowCaseItemAdapter;

public class GoodsClickListener2 implements View.OnClickListener {
    final String goodsId;
    final ShopShowCaseItemAdapter owner;

    public GoodsClickListener2(ShopShowCaseItemAdapter owner, String goodsId) {
        this.owner = owner;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        // String.valueOf turns a null id into the text "null" instead of throwing.
        args.putString("goods_id", String.valueOf(this.goodsId));
        XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(args));
    }
}
