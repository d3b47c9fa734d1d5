/*
 * Click handler for an option's name view. It reads the check icon from the view's tag and toggles
 * the option through the adapter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class RateOptionClickListener implements View.OnClickListener {
	final RateOption item;
	final RateGroupAdapter adapter;

	RateOptionClickListener(RateGroupAdapter adapter,
			RateOption item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		adapter.toggleItem((ImageView) view.getTag(), item);
	}
}
