/*
 * Opens the goods detail page for a tapped grid cell, using the item id of the auction entry
 * behind that cell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.veltara.common.dataobject.ItemDataObject;

import cyvolor.mtop.dongtaimobile.aution.getAuctionList.MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopDynamicDialogFragment fragment;

	ShopItemClickListener(ShopDynamicDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = fragment.adapter.getItem(position);
		// A cell is ignored when its adapter object is not an ItemDataObject or its data is null.
		// The id becomes a string by concatenation, so 12345 becomes "12345".
		if (obj instanceof ItemDataObject) {
			MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions item = (MtopDongtaimobileAutionGetAuctionListResponseDataAuctionListVOAuctions) (((ItemDataObject) obj)
					.getData());
			if (item != null) {
				fragment.openGoodsDetail(""+item.getItemId());
			}
		}
	}
}
