/*
 * Opens the goods page for one recommended item of a shop. On click, it passes the item's title
 * and id, fixed at construction, to the adapter's handler.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.favorite.helper.ShopFavoriteAdapter;

public class ShopNewItemClickListener implements View.OnClickListener {

	final ShopFavoriteAdapter adapter;
	final RecommendItem2 item;

	public ShopNewItemClickListener(ShopFavoriteAdapter adapter, RecommendItem2 item){
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.mFavShopNewItemClickHandler.gotoGoodsFragment(new GoodsFragmentArgs(item.getTitle(), item.getItemId()));
	}

}
