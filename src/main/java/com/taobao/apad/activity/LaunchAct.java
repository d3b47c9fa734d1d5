/*
 * Full-screen guide view that stacks a background image, a ViewPager of page images and a bottom
 * page indicator. setImages keeps landscape and portrait bitmap lists, and bindImages picks one by
 * orientation, fills the adapter and widens the background so it scrolls with the pages;
 * onConfigChanged rebinds after rotation. The last page gets a click listener built with this
 * view, and finishGuide hides the view, empties the pages and calls the finish listener at most
 * once.
 */
package com.taobao.apad.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.apad.home.view.BannerIndicator;

import java.util.ArrayList;
import java.util.List;

import unnamed.LaunchLastPageClickListener;
import unnamed.LaunchPageChangeListener;
import unnamed.StartPicManager;

/**
 * 启动引导图：背景图随翻页平移，点击最后一页结束引导
 */
public class LaunchAct extends FrameLayout {

	public FrameLayout backgroundView;
	public BannerIndicator indicator;
	private ImageView backgroundImage;
	private ViewPager pager;
	private final LaunchPagerAdapter pagerAdapter = new LaunchPagerAdapter();
	private StartPicManager.OnFinishListener onFinishListener;
	private List<Bitmap> horizontalBitmaps;
	private List<Bitmap> verticalBitmaps;

	public LaunchAct(Context context) {
		this(context, null);
	}

	public LaunchAct(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundView = new FrameLayout(context);
		backgroundImage = new ImageView(context);
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		backgroundView.addView(backgroundImage);
		// Child order sets drawing order in a FrameLayout: background first, pager over it,
		// indicator on top.
		addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager = new ViewPager(context);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new LaunchPageChangeListener(this));
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new BannerIndicator(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 30 dp converted to pixels; at density 2.0 the margin is 60 px.
		lp.bottomMargin = (int) (30 * getResources().getDisplayMetrics().density);
		addView(indicator, lp);
	}

	public static PagerAdapter getPagerAdapter(LaunchAct act) {
		return act.pagerAdapter;
	}

	public static int getPageWidth(LaunchAct act) {
		return act.pager.getWidth();
	}

	/**
	 * 结束引导，隐藏并通知监听者
	 */
	public static void finishGuide(LaunchAct act) {
		StartPicManager.displayLaunchView(act, false);
		act.pagerAdapter.pages.clear();
		act.pagerAdapter.notifyDataSetChanged();
		act.backgroundImage.setImageBitmap(null);
		if (act.onFinishListener != null) {
			// The field is cleared before the call, so a second finishGuide, even one made from
			// inside onFinish, does not notify again.
			StartPicManager.OnFinishListener listener = act.onFinishListener;
			act.onFinishListener = null;
			listener.onFinish();
		}
	}

	public void setOnFinishListener(StartPicManager.OnFinishListener listener) {
		this.onFinishListener = listener;
	}

	/**
	 * 第0张为背景图(可为空)，其后为每一页的图片
	 */
	public void setImages(List<Bitmap> horizontal, List<Bitmap> vertical) {
		horizontalBitmaps = horizontal;
		verticalBitmaps = vertical;
		bindImages(getResources().getConfiguration().orientation);
	}

	/**
	 * Rebinds only once setImages has stored a landscape list; if that list is null, a rotation
	 * leaves the current pages as they are.
	 */
	public void onConfigChanged(Configuration newConfig) {
		if (horizontalBitmaps != null) {
			bindImages(newConfig.orientation);
		}
	}

	private void bindImages(int orientation) {
		// Portrait uses the vertical list; every other orientation value uses the horizontal list.
		List<Bitmap> bitmaps = orientation == Configuration.ORIENTATION_PORTRAIT ? verticalBitmaps : horizontalBitmaps;
		// A missing or empty list keeps whatever pages and background are already shown.
		if (bitmaps == null || bitmaps.isEmpty()) {
			return;
		}
		pagerAdapter.pages.clear();
		// Index 0 is the background, so four bitmaps give three pages, and a single bitmap gives
		// none.
		pagerAdapter.pages.addAll(bitmaps.subList(1, bitmaps.size()));
		pagerAdapter.notifyDataSetChanged();
		indicator.setItemCount(pagerAdapter.pages.size());
		backgroundImage.setImageBitmap(bitmaps.get(0));
		// 背景图覆盖所有页的宽度，翻页时整体平移
		post(new Runnable() {
			@Override
			public void run() {
				// getWidth() is zero before the first layout, hence the posted task. Example: a
				// width of 1080 with three pages gives a 3240 px background; with no pages,
				// Math.max keeps it one screen wide.
				backgroundImage.setLayoutParams(new LayoutParams(getWidth() * Math.max(1, pagerAdapter.pages.size()),
						LayoutParams.MATCH_PARENT));
				// Restores the offset for the current page after a rebind, so page 2 at width 1080
				// starts again at x 2160.
				backgroundView.scrollTo(getWidth() * pager.getCurrentItem(), 0);
			}
		});
	}

	/**
	 * Builds one new ImageView per page from the shared pages list and removes it again on
	 * destroy.
	 */
	private class LaunchPagerAdapter extends PagerAdapter {
		final List<Bitmap> pages = new ArrayList<Bitmap>();

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView page = new ImageView(getContext());
			page.setScaleType(ImageView.ScaleType.FIT_CENTER);
			page.setImageBitmap(pages.get(position));
			// Only the last page gets the click listener; with one page, page 0 is both first and
			// last.
			if (position == pages.size() - 1) {
				page.setOnClickListener(new LaunchLastPageClickListener(LaunchAct.this));
			}
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the ViewPager drop and rebuild every page on
			// notifyDataSetChanged, so new bitmaps and the last-page listener take effect after
			// each rebind.
			return POSITION_NONE;
		}
	}
}
