/*
 * Handles a tap on a drawer child entry later, as a Runnable. It looks up the NavItem2 at the
 * stored group and child positions in the activity's drawer adapter, logs the click under the menu
 * page, and forwards to the item's action URL. It then marks the drawer closed and toggled through
 * MainActivity.
 */
package unnamed;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

public class DrawerChildClickTask implements Runnable {
	final MainActivity.DrawerChildClickListener owner;
	final int position;
	final int childPosition;

	public DrawerChildClickTask(MainActivity.DrawerChildClickListener owner, int position,
			int childPosition) {
		this.owner = owner;
		this.position = position;
		this.childPosition = childPosition;
	}

	@Override
	public void run() {
		NavItem2 item = (NavItem2) MainActivity.getDrawerAdapter(owner.activity)
				.getChild(position, childPosition);
		String url = item.getActionUrl();
		UtLogger.clickView(item.getTag(), R.string.ut_menu);
		XRouter.forwardPage(new NavigationRequest(3,
				url));

		MainActivity.setDrawerOpen(owner.activity, false);
		MainActivity.setDrawerToggled(owner.activity, true);
	}
}
