/*
 * Maps page selections of the sliding menu's above view to the menu's listeners. Page 0 fires the
 * open listener, page 1 the close listener and page 2 the secondary open listener. Each listener
 * is optional and skipped when null. Scroll progress is ignored, and other positions do nothing.
 */
package unnamed;

import com.taobao.apad.wangxin.view.widget.slidingmenu.CustomViewAbove;
import com.taobao.apad.wangxin.view.widget.slidingmenu.SlidingMenu;

/**
 * 展开状态监听器
 */
public class SlidingMenuPageListener implements CustomViewAbove.OnPageChangeListener {
    final SlidingMenu menu;
    public SlidingMenuPageListener(SlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0 && SlidingMenu.getOnOpenListener(menu) != null)
            SlidingMenu.getOnOpenListener(menu).onOpen();
        else if (position == 1 && SlidingMenu.getOnCloseListener(menu) != null)
            SlidingMenu.getOnCloseListener(menu).onClose();
        else if (position == 2 && SlidingMenu.getOnSecondaryOpenListener(menu) != null)
            SlidingMenu.getOnSecondaryOpenListener(menu).onOpen();
    }

}
