/*
 * Runs after the hidden content view has been laid out, sizes the popup from the content's
 * measured height, then opens it.
 */
package unnamed;

import android.view.View;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

class OptionListLayoutTask implements Runnable {
	final OptionListView owner;

	OptionListLayoutTask(OptionListView view) {
		this.owner = view;
	}

	@Override
	public void run() {
		// The measuring copy is taken out of the container before it is shown or replaced.
		this.owner.container.removeView(this.owner.contentView);
		this.owner.contentView.setVisibility(View.VISIBLE);
		int min = Math.min(APadApplication.getScreen().height, APadApplication.getScreen().width);
		// Content taller than half the shorter screen side switches to the expanded layout, which
		// is rebuilt and capped at that half; on an 800-wide screen, a 500-pixel list exceeds 400
		// and is capped at 400.
		if (this.owner.contentView.getHeight() > min / 2) {
			this.owner.expanded = true;
			this.owner.contentView = this.owner.buildContent();
			this.owner.setPopupHeight(Math.min(APadApplication.getScreen().height, APadApplication.getScreen().width) / 2);
		} else {
			this.owner.setPopupHeight(this.owner.contentView.getHeight());
		}
		this.owner.setPopupWidth(this.owner.getContext().getResources()
				.getDimensionPixelSize(R.dimen.option_list_popup_width));
		this.owner.togglePopup();
	}
}
