/*
 * Click listener that first reports the @UtClick values of its subclass's onUTClick override, then
 * runs that override.
 */
package unnamed;

import android.view.View;

/**
 * UT的Click监听器.
 * 
 * 
 * 
 */
public abstract class UtClickListener implements View.OnClickListener {
	@Override
	public void onClick(final View v) {
		UtLogger.handleClick(this);
		this.onUTClick(v);
	}

	public abstract void onUTClick(View v);
}
