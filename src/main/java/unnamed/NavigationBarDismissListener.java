/*
 * Popup dismiss callback that tells the navigation bar it was built with that its popup is no
 * longer showing, by passing false to NavigationBar.setPopupShowing.
 */
package unnamed;

import android.widget.PopupWindow;

import com.taobao.apad.view.NavigationBar;

public class NavigationBarDismissListener implements PopupWindow.OnDismissListener {

    final NavigationBar navigationBar;

    public NavigationBarDismissListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onDismiss() {
        NavigationBar.setPopupShowing(navigationBar, false);
    }
}
