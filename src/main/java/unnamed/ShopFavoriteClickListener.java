/*
 * Opens a favorite shop's page when its row is tapped. The view's tag holds the row position, the
 * adapter item there yields the shop data, and the shop title and seller id go to the click
 * handler.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.favorite.helper.ShopFavoriteAdapter;
import com.veltara.common.dataobject.ItemDataObject;

public class ShopFavoriteClickListener implements View.OnClickListener {

	final ShopFavoriteAdapter adapter;

	public ShopFavoriteClickListener(ShopFavoriteAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		int position = (Integer)tag;
		Object o = adapter.getItem(position);
		if (o instanceof ItemDataObject) {
			ItemDataObject item = (ItemDataObject) o;

			FavoriteShopData vo = (FavoriteShopData) item.getData();
			// Nothing happens in edit mode or when the row has no shop data.
			if (vo == null || adapter.isEditModel()) {
				return;
			}

			// 点击后一段时间内不可点击，防重复点
			ViewClickDelay.delayClickable(v, 2000);
			adapter.mFavShopClickHandler.gotoShopFragment(new ShopFragmentArgs(vo.getShopTitle(), String.valueOf(vo.getSellerId())));
		}

	}

}
