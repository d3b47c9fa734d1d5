/*
 * Enables the menu again on the view held by its dismiss listener once the posted delay has
 * passed.
 */
package unnamed;

import com.taobao.apad.chongzhi.ui.view.ChongzhiMenuView;

class MenuShowRunnable implements Runnable{
	final MenuDismissListener dismissListener;
	MenuShowRunnable(MenuDismissListener listener){
		this.dismissListener = listener;
	}

	@Override
	public void run() {
		ChongzhiMenuView.setMenuEnabled(dismissListener.view, true);
	}
	
}
