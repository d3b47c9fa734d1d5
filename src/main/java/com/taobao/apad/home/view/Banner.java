/*
 * A FrameLayout that wraps a ViewPager, loops through a caller's PagerAdapter and can advance
 * pages on a timer. The inner BannerPagerAdapter reports Integer.MAX_VALUE pages and maps each
 * position to the caller's adapter by modulo, so paging has no reachable end. startTimer schedules
 * BannerTimerTask on a background Timer. Unless paused, each tick posts message 0 to
 * BannerHandler, which moves the pager one page forward with animation. Touches on the pager and
 * home visibility events set the pause flag. Detaching stops the timer, drops the handler and
 * unregisters the event listener.
 */
package com.taobao.apad.home.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.home.ui.HomeFragment;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("InflateParams")
public class Banner extends FrameLayout implements View.OnTouchListener {
	// Ivar
	private ViewPager pager;
	private PagerAdapter adapter;
	private Handler handler;
	private ViewPager.PageTransformer transformer;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private Timer timer;
	private boolean paused;

	public Banner(Context context) {
		super(context);

		pager = null;
		adapter = null;
		handler = null;
		transformer = null;
		pageChangeListener = null;
		timer = null;
		paused = false;

		initView();
	}

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);

		pager = null;
		adapter = null;
		handler = null;
		transformer = null;
		pageChangeListener = null;
		timer = null;
		paused = false;

		initView();
	}

	public Banner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		pager = null;
		adapter = null;
		handler = null;
		transformer = null;
		pageChangeListener = null;
		timer = null;
		paused = false;

		initView();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// The callback is named by string here, so onHomeBackgroundEvent must keep that name and
		// parameter type. The registration is undone in onDetachedFromWindow.
		APadApplication.me().registerEventListener(HomeFragment.VisibilityEvent.class, this, "onHomeBackgroundEvent");
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Setting handler to null makes a later startTimer create a fresh one, so the banner can
		// restart after it is attached again.
		stopTimer();

		if (handler != null) {
			handler.removeMessages(0);
			handler = null;
		}

		APadApplication.me().unregisterEventListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the ViewPager, so swiping still works. Pressing or
		// dragging pauses auto-advance, and lifting or cancelling resumes it.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			pauseTimer(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pauseTimer(false);
			break;
		}
		return false;
	}

	public void onHomeBackgroundEvent(HomeFragment.VisibilityEvent event) {
		// Pauses while the home screen is hidden and resumes when it is shown. Either event also
		// replaces any pause set by touch.
		pauseTimer(event.hidden);
	}

	/**
	 * 初始化视图控件
	 */
	private void initView() {
		// 填充ViewPager
		View view = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_banner, null,
				false);

		// 填充ViewPager
		this.addView(view);

		// 查找控件
		pager = (ViewPager) view.findViewById(R.id.banner_pager);

		// 设置ViewPager
		pager.setOnTouchListener(this);
		// The pager always uses the looping adapter. The caller's adapter arrives later through
		// setBannerAdapter and is reached through the adapter field.
		pager.setAdapter(new BannerPagerAdapter());
	}

	/**
	 * 获取ViewPager
	 * 
	 * @return
	 */
	public ViewPager getViewPager() {
		return pager;
	}

	/**
	 * 设置轮播适配器.
	 * 
	 * @param mAdapter
	 *            适配器
	 */
	public void setBannerAdapter(PagerAdapter mAdapter) {
		adapter = mAdapter;

		// Jumps into the middle of the virtual range, so the user can swipe backward as well as
		// forward.
		setCurrentItem(0);
	}

	public PagerAdapter getBannerAdapter() {
		return adapter;
	}

	/**
	 * 设置轮播动画.
	 * 
	 * @param mTransformer
	 *            动画
	 */
	public void setBannerTransformer(ViewPager.PageTransformer mTransformer) {
		transformer = mTransformer;
		pager.setPageTransformer(false, transformer);
	}

	public ViewPager.PageTransformer getBannerTransformer() {
		return transformer;
	}

	/**
	 * 设置轮播页改监听.
	 * 
	 * @param mPageChangeListener
	 *            监听器
	 */
	public void setBannerPageChangeListener(ViewPager.OnPageChangeListener mPageChangeListener) {
		pageChangeListener = mPageChangeListener;

		pager.setOnPageChangeListener(pageChangeListener);
	}

	public ViewPager.OnPageChangeListener getBannerPageChangeListener() {
		return pageChangeListener;
	}

	/**
	 * 设置指定项
	 * 
	 * @param index
	 */
	public void setCurrentItem(int index) {
		int value = index;
		if (adapter != null) {
			int count = adapter.getCount();
			// Example: with count 5 and index 7, this gives 2 + 500000 = 500002, and the looping
			// adapter maps that back to page 2 (500002 % 5). A count of 0 throws
			// ArithmeticException.
			value = index % count + count * 100000;
		}

		// With no adapter set, the index is passed through unchanged.
		pager.setCurrentItem(value);
	}

	/**
	 * 设置预加载页长限制
	 * 
	 * @param limit
	 */
	public void setBannerOffscreenPageLimit(int limit) {
		pager.setOffscreenPageLimit(limit);
	}

	/**
	 * 设置值间间距
	 * 
	 * @param margin
	 */
	public void setBannerItemMargin(int margin) {
		pager.setPageMargin(margin);
	}

	/**
	 * 以一定时间间隔开始计时器
	 * 
	 * @param delay
	 * @param period
	 */
	public void startTimer(long delay, long period) {
		// Cancel timer
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Cancel handler
		if (handler == null) {
			// A new Handler binds to the calling thread's Looper. So startTimer must run on a
			// thread that has one, normally the UI thread, so that handleMessage can move the
			// pager.
			handler = new BannerHandler(this);
		} else {
			handler.removeMessages(0);
		}

		// New timer
		pauseTimer(false);
		timer = new Timer();
		// delay and period are in milliseconds, as java.util.Timer expects, and the task repeats
		// until the timer is cancelled.
		timer.schedule(new BannerTimerTask(this), delay, period);
	}

	/**
	 * 停止计时器
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (handler != null) {
			// Also discards ticks that were posted but not yet handled.
			handler.removeMessages(0);
		}
	}

	/**
	 * 暂停计时器
	 * 
	 * @param pause
	 */
	public void pauseTimer(boolean pause) {
		// Only a flag: the timer keeps running, and while the flag is set both the task and the
		// handler drop each tick.
		paused = pause;
	}

	public boolean getIsPauseTimer() {
		return paused;
	}

	@Override
	public Handler getHandler() {
		// Overrides View.getHandler to return the banner's own handler, which is null before
		// startTimer and after detaching. BannerTimerTask posts its ticks through it.
		return handler;
	}

	// Callback of the timer to perform changePage of the ViewPager at a fixed time interval
	static class BannerTimerTask extends TimerTask {
		// Ivar
		WeakReference<Banner> bannerRef;

		/**
		 * Holds the banner weakly so the Timer thread does not keep a detached banner alive. Ticks
		 * are dropped once the banner is collected.
		 */
		public BannerTimerTask(Banner banner) {
			bannerRef = null;

			bannerRef = new WeakReference<Banner>(banner);
		}

		/**
		 * Runs on the Timer's own thread, so it only reads the pause flag and posts a message. The
		 * pager is moved on the handler's thread.
		 */
		@Override
		public void run() {
			// Ignore
			if ((bannerRef == null) || (bannerRef.get() == null)) {
				return;
			}

			// Get the Banner
			Banner banner = bannerRef.get();

			// Ignore paused timer...
			if ((banner == null) || (banner.getIsPauseTimer())) {
				return;
			}

			// Post to the handler
			Handler handler = banner.getHandler();
			if (handler != null) {
				Message message = handler.obtainMessage(0);
				// Message code 0 matches the removeMessages(0) calls that clear pending ticks.
				handler.sendMessageDelayed(message, 0);
			}
		}
	}

	// Handler
	static class BannerHandler extends Handler {
		// Ivar
		WeakReference<Banner> bannerRef;

		/**
		 * Also holds the banner weakly, so queued messages do not keep it alive.
		 */
		public BannerHandler(Banner banner) {
			bannerRef = null;

			bannerRef = new WeakReference<Banner>(banner);
		}

		@Override
		public void handleMessage(Message message) {
			// Ignore
			if ((bannerRef == null) || (bannerRef == null) || (bannerRef.get() == null)) {
				return;
			}

			// Get the Banner
			Banner banner = bannerRef.get();

			// Ignore paused timer
			if ((banner == null) || (banner.getIsPauseTimer())) {
				return;
			}

			// Set ViewPager to the next item. Smooth rolling.
			ViewPager viewPager = banner.getViewPager();
			if (viewPager != null) {
				// Moving one step through the virtual range wraps from the last real page to the
				// first through the modulo mapping.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			}
		}
	}

	/**
	 * This adapter is used to make the ViewPager looping
	 */
	class BannerPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// The range is large enough to be endless. Each method below reduces a position with %
			// adapter.getCount() before passing it to the caller's adapter.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (adapter != null) ? adapter.isViewFromObject(view, object)
					: (view == object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns null when no caller adapter is set, so no page content is created.
			Object object = null;

			if (adapter != null) {
				object = adapter.instantiateItem(container,
						position % adapter.getCount());
			}

			return object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (adapter != null) {
				adapter.destroyItem(container, position % adapter.getCount(), object);
			}
			if (container != null) {
				container.removeView(getChildAt(position));
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			if (adapter != null) {
				adapter.setPrimaryItem(container, position % adapter.getCount(), object);
			}
		}

		@Override
		public void startUpdate(ViewGroup container) {
			if (adapter != null) {
				adapter.startUpdate(container);
			}
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			if (adapter != null) {
				adapter.finishUpdate(container);
			}
		}

		@Override
		public Parcelable saveState() {
			// Saving and restoring state are passed unchanged to the caller's adapter, or skipped
			// when none is set.
			return (adapter != null) ? adapter.saveState() : null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			if (adapter != null) {
				adapter.restoreState(state, loader);
			}
		}
	}
}
