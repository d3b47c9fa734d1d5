/*
 * Handles a drag-sort drop by moving the adapter item from position from to position to,
 * refreshing the list, and then recording the same move in the ValueOrderManager singleton.
 */
package unnamed;

import com.alipay.android.app.ui.quickpay.widget.DragSortListView;

class DropListener implements DragSortListView.DropHandler {
	
	final BlockElement element;
	
	DropListener(BlockElement element) {
		this.element = element;
	}
	
	@Override
	public void drop(int from, int to) {
		// The item is taken before removal, because removing it shifts the positions that follow.
		final Object value = element.adapter.getItem(from);
		element.adapter.remove(value);
		element.adapter.insert(value, to);
		element.adapter.notifyDataSetChanged();
		ValueOrderManager.getInstance().switchItem(from, to);
	}
}
