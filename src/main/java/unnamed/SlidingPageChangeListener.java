/*
 * On page selection, enables the behind view's children on pages 0 and 2 and disables them on page
 * 1. SlidingMenuPageListener treats page 1 as closed, so the behind content takes input only while
 * a menu is open. Other positions leave it unchanged, and nothing happens while there is no behind
 * view.
 */
package unnamed;

import com.taobao.apad.wangxin.view.widget.slidingmenu.CustomViewAbove;

// viewpager切换
/**
 * 页面选中时切换子控件的可用状态
 *
 */
public class SlidingPageChangeListener extends CustomViewAbove.SimpleOnPageChangeListener {
    final CustomViewAbove above;
    
    public SlidingPageChangeListener(CustomViewAbove above) {
        this.above = above;
    }

    @Override
    public void onPageSelected(int position) {
        if (CustomViewAbove.getViewBehind(above) != null) {
            switch (position) {
                case 0:
                case 2:
                    CustomViewAbove.getViewBehind(above).setChildrenEnabled(true);
                    break;
                case 1:
                    CustomViewAbove.getViewBehind(above).setChildrenEnabled(false);
                    break;
            }
        }
    }
}
