/*
 * Page-change listener that passes the selected page index to GoodsCarouselController.setCurDot.
 * Scroll progress and scroll-state events are ignored.
 */
package unnamed;

import android.support.v4.view.ViewPager;

/**
 * 商品图片翻页时移动指示点
 */
class GoodsCarouselPageListener implements ViewPager.OnPageChangeListener {

    final GoodsCarouselController controller;

    GoodsCarouselPageListener(GoodsCarouselController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        controller.setCurDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
