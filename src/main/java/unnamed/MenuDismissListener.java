/*
 * When the menu popup is dismissed, marks it as not showing and disables the menu, then posts a
 * runnable that enables it again 500 ms later.
 */
package unnamed;

import android.widget.PopupWindow;

import com.taobao.apad.chongzhi.ui.view.ChongzhiMenuView;

public class MenuDismissListener implements PopupWindow.OnDismissListener{
	final ChongzhiMenuView view;

	public MenuDismissListener(ChongzhiMenuView view) {
		this.view = view;
	}
	@Override
	public void onDismiss() {
		ChongzhiMenuView.setPopupShowing(view,false);
		ChongzhiMenuView.setMenuEnabled(view,false);
		ChongzhiMenuView.getHandler(view).postDelayed(
				new MenuShowRunnable(this), 500L);
	}

}
