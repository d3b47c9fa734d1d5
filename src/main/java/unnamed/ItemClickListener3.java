/*
 * Opens the goods detail page for an item cell, passing the cell's auction id as goods_id.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.shop.helper.ShopItemSearchResultViewHolder;

class ItemClickListener3 implements View.OnClickListener {
	final ShopItemSearchResultViewHolder	holder;
	final MultiPortAdapter adapter;
	ItemClickListener3(MultiPortAdapter adapter,ShopItemSearchResultViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		Bundle mBundle = new Bundle();
		// The id is read at click time, so a recycled cell opens whatever item it was last bound
		// to.
		mBundle.putString("goods_id", String.valueOf(holder.aucId));
		XRouter.forwardPage(new NavigationRequest(GoodsFragment.class)
				.setArgs(mBundle));
	}
}
