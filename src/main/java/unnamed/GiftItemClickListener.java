/*
 * Toggles a gift's selection when its row is tapped, skipping invalid gifts, then redraws the
 * list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
	final GiftSelectView owner;

	GiftItemClickListener(GiftSelectView view) {
		this.owner = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<CartItem> items = this.owner.gifts.getGifts();
		// The list has a header view, so positions are shifted by the header count; tapping the
		// header gives a negative offset and is ignored.
		int offset = position - this.owner.listView.getHeaderViewsCount();
		if ((items != null) && (offset >= 0) && (offset < items.size())) {
			CartItem item = items.get(offset);
			if (item.isValid()) {
				item.setSelected(!item.isSelected());
				this.owner.adapter.notifyDataSetChanged();
			}
		}
	}
}
