/*
 * Handles taps in the shop search results: one kind of row loads the next page, and the others
 * open the tapped goods.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.shop.view.ShopSearchResultView;
import com.veltara.common.dataobject.ItemDataObject;

public class ShopSearchResultItemClickListener implements
		AdapterView.OnItemClickListener {
	final ShopSearchResultView resultView;

	public ShopSearchResultItemClickListener(final ShopSearchResultView view) {
		resultView = view;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// A row with id -1 requests the next page, but only when the list data logic exists.
		if (id == -1) {
			if (ShopSearchResultView.getListDataLogic(resultView) != null) {
				ShopSearchResultView.getListDataLogic(resultView).nextPage();
			}
		} else {
			// Other rows act only when the adapter item is an ItemDataObject. Its data is cast to
			// AuctionItem, and the auction id is passed as the goods_id string to a GoodsFragment
			// page.
			if (ShopSearchResultView.getListDataLogic(resultView).getAdapter()
					.getItem(position) instanceof ItemDataObject) {
				AuctionItem item = (AuctionItem) ((ItemDataObject) ShopSearchResultView
						.getListDataLogic(resultView).getAdapter().getItem(position))
						.getData();
				Bundle bundle = new Bundle();
				bundle.putString("goods_id", String.valueOf(item.getAuctionId()));
				XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(bundle));
			}
		}
	}
}
