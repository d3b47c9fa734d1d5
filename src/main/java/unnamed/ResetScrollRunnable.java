/*
 * Sets the pager's scroll state back to 0 and then builds its pages again.
 */
package unnamed;

import com.taobao.apad.goods.view.VerticalViewPager;

public class ResetScrollRunnable implements Runnable {

    final VerticalViewPager pager;

    public ResetScrollRunnable(VerticalViewPager pager) {

        this.pager = pager;
    }

    @Override
    public void run() {
        VerticalViewPager.setScrollState(pager, 0);
        pager.populate();
    }
}
