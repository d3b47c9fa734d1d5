/*
 * When the drag-sort list reports a removal, removes the item at position which from the
 * BlockElement's adapter.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.DragSortListView;

class RemoveListener implements DragSortListView.RemoveHandler {
	
	final BlockElement element;
	
	RemoveListener(BlockElement element) {
		this.element = element;
	}
	
	@Override
	public void remove(int which) {
		element.adapter.remove(element.adapter.getItem(which));
	}
}
