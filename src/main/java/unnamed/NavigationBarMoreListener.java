/*
 * Bridges the More view's dismiss request to the navigation bar, closing that bar's morePopup when
 * More asks to dismiss.
 */
package unnamed;

import com.taobao.apad.more.view.More;
import com.taobao.apad.view.NavigationBar;

public class NavigationBarMoreListener implements More.DismissListener {

    final NavigationBar navigationBar;

    public NavigationBarMoreListener(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public void onPopDismiss() {
        navigationBar.morePopup.dismiss();
    }
}
