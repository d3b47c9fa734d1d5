/*
 * Forwards pager scroll progress to a BannerIndicator, folding the position by pageCount so it
 * always falls in 0..pageCount-1.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.taobao.apad.home.view.BannerIndicator;

public class BannerPageChangeListener implements ViewPager.OnPageChangeListener{
	private int pageCount = 1;
	private BannerIndicator indicator = null;
	
	public BannerPageChangeListener(BannerIndicator indicator,int pageCount){
		this.indicator = indicator;
		// The count is clamped to at least 1 so the modulo never divides by zero; with 5 items,
		// position 7 reaches the indicator as 2.
		this.pageCount = pageCount <= 0 ? 1 : pageCount;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		indicator.onPageScrolled(position % pageCount, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {

	}

}
