/*
 * Makes a location row the adapter's single selection. It clears the previous selection, records
 * this row's holder and item as the new one, and marks them selected.
 */
package unnamed;

import android.view.View;

class LocationItemClickListener implements View.OnClickListener {
	final LocationListAdapter.ChildHolder holder;
	final SelectableItem item;
	final LocationListAdapter adapter;

	LocationItemClickListener(LocationListAdapter adapter,
							  LocationListAdapter.ChildHolder holder, SelectableItem item) {
		this.adapter = adapter;
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Must run before the two fields are overwritten, or the old item would stay selected.
		adapter.resetPreSelectedItem();

		adapter.preSelectedHolder = holder;
		adapter.preSelectedItem = item;

		adapter.setItemSelected(true, holder, item);
	}
}
