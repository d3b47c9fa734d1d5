/*
 * Scrolls the builder's scroll view so that the given view's top sits 0.382 of the viewport height
 * below the visible top edge.
 */
package unnamed;

import android.view.View;

class ScrollToHeaderRunnable implements Runnable
{
	final OrderFormBuilder owner;
	final View view;

	ScrollToHeaderRunnable(OrderFormBuilder owner, View view)
	{
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run()
	{
		// Skipped if the builder was cleared before this ran.
		if (null != owner.scrollView)
		{
			// For example, with top 1000 and height 500 the target is 1000 - 191 = 809.
			owner.scrollView.smoothScrollTo(0, (int)(view.getTop() - owner.scrollView.getHeight() * 0.382));
		}
	}
}
