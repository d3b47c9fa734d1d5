/*
 * Click handler that only tears down the owning photo choice dialog, posting no event.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final PhotoChoiceDialog owner;
	
	CancelClickListener(PhotoChoiceDialog owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.destroy();
	}
}
