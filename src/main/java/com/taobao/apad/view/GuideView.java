/*
 * Shows a swipeable user guide: the constructor inflates guide_view into this frame and finds its
 * ViewPager, and showView builds one page per image, sets each page's image by screen orientation
 * and binds the pages through GuidePagerAdapter. The view listens to its own pager, and when the
 * last page is selected it hands that page a GuideViewTouchListener. Outside code reaches the
 * private exit steps through the static hideGuide and exitGuide; exitGuide recycles the page
 * bitmaps, clears the view, opens HomeFragment and starts the lock watcher. showView must run
 * before any page selection or exitGuide, because pageViews stays null until then.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.apad.R;
import com.taobao.apad.activity.LockActivity;
import com.taobao.apad.home.ui.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuidePagerAdapter;
import unnamed.GuideViewTouchListener;
import unnamed.NavigationRequest;
import unnamed.XRouter;

/**
 * View of the user guide
 */
public class GuideView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Images used in landscape, one per page in order; its length also sets how many pages are
     * built.
     */
    private final int[] dotsSelected = {R.drawable.guide_image_land_1, R.drawable.guide_image_land_2};

    /**
     * Images used in portrait, indexed the same way, so it needs an entry for every page.
     */
    private final int[] dotsUnselected = {R.drawable.guide_image_port_1, R.drawable.guide_image_port_2};

    private List<ViewGroup> pageViews;

    private GuidePagerAdapter adapter;

    ViewPager viewPager;

    private Context context;

    /**
     * Static entry points give other classes access to the private setGone and goHome.
     */
    public static void hideGuide(GuideView guideView) {
        guideView.setGone();
    }

    public static void exitGuide(GuideView guideView) {
        guideView.goHome();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showView() {
        initPages();
    }

    /**
     * Initialize the UI widgets
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.guide_view, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.guide_view_pager);
    }

    /**
     * Prepare all the pages and their images
     */
    private void initPages() {
        pageViews = new ArrayList<ViewGroup>();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate one page per guide image
        for (int i = 0; i < dotsSelected.length; i++) {
            // No parent is passed, so the page is not attached here; the adapter receives it
            // through pageViews.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.guide_view_page, null);
            pageViews.add(viewGroup);
        }

        // Set the page images for the current orientation
        int orientation = context.getResources().getConfiguration().orientation;
        // Runs after the pages exist, since updateIndicators returns early on an empty list.
        updateIndicators(orientation);

        // Apply prepared pages to viewpager
        adapter = new GuidePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Set the page images for the given orientation
     *
     * @param orientation Screen orientation
     */
    private void updateIndicators(int orientation) {
        if (pageViews == null || pageViews.size() < 1) {
            return;
        }

        // landscape and portrait use different images
        int[] dots = ((orientation == Configuration.ORIENTATION_LANDSCAPE) ? dotsSelected : dotsUnselected);
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView iv = (ImageView) pageViews.get(i).findViewById(R.id.guide_page_dots);
            iv.setImageResource(dots[i]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the last page gets the touch listener: with two images, position 1 passes 1 >= 1
        // while position 0 does not. A new listener is set every time that page is selected.
        View viewGroup = pageViews.get(position);
        if (dotsSelected != null) {
            if (position >= dotsSelected.length - 1) {
                viewGroup.setOnTouchListener(new GuideViewTouchListener(this));
            }
        }
    }

    /**
     * Clear the guide view and go to home view
     */
    private void goHome() {
        // Release the bitmap resources of guide view
        for (ViewGroup viewGroup : pageViews) {
            // Each page's first child must be an ImageView holding a BitmapDrawable, or the casts
            // throw. Clearing the callback and recycling frees the bitmap, after which it can no
            // longer be drawn, and the views holding it are removed below.
            ImageView imageView = (ImageView) viewGroup.getChildAt(0);
            Drawable drawable = imageView.getDrawable();
            drawable.setCallback(null);
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }

        removeAllViews();

        // Go to the HomeFragment page
        NavigationRequest navigationRequest = new NavigationRequest(HomeFragment.class);
        XRouter.forwardPage(navigationRequest);

        // Initialize the lock watcher
        LockActivity.LockWatcher.getInstance().init();
    }

    /**
     * Set this view gone
     */
    private void setGone() {
        setVisibility(View.GONE);
    }

    /**
     * Listen to orientation change
     *
     * @param orientation New orientation
     */
    public void onOrientationChanged(int orientation) {
        // Skipped while hidden, for example after hideGuide sets this view gone.
        if (GuideView.this.getVisibility() == View.VISIBLE) {
            updateIndicators(orientation);
        }
    }

}
