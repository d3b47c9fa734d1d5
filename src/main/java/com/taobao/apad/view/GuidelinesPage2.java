/*
 * Second guideline overlay with three highlight layouts for the home, goods and new trade
 * sections. showView shows the overlay layout and the page MainActivity returns from
 * getGuidelinePage2, then, for a known section name seen for the first time, switches to its
 * highlight and records the name in map. onDetachedFromWindow empties both collections.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.GuidelinesPage2TouchListener;

/**
 * Second guideline view
 */
public class GuidelinesPage2 extends FrameLayout {

    RelativeLayout guide1;
    RelativeLayout guide2;
    RelativeLayout guide3;
    public RelativeLayout layout;

    private Map<String, RelativeLayout> map = new HashMap<String, RelativeLayout>();

    private List<RelativeLayout> views = new ArrayList<RelativeLayout>();

    private int currentIndex = 0;

    public GuidelinesPage2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GuidelinesPage2(Context context) {
        this(context, null);
    }

    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.guidelines_page2, this, true);
        layout = (RelativeLayout) v.findViewById(R.id.guide2_page_one);

        guide1 = (RelativeLayout) v.findViewById(R.id.guide_high_light_1);
        guide2 = (RelativeLayout) v.findViewById(R.id.guide2_high_light_2);
        guide3 = (RelativeLayout) v.findViewById(R.id.guide2_high_light_3);

        views.add(guide1);
        views.add(guide2);
        views.add(guide3);

        layout.setOnTouchListener(new GuidelinesPage2TouchListener(this));
    }

    /**
     * Display the given image
     *
     * @param position The index of the image to display
     */
    private void setCurView(int position) {
        // After onDetachedFromWindow empties views, size() - 1 is -1, so every position returns
        // here.
        if (position < 0 || position > views.size() - 1) {
            return;
        }

        // Index 0 only shows the first highlight; any other index shows its own and hides the
        // current one.
        if (position != 0) {
            views.get(position).setVisibility(View.VISIBLE);
            views.get(currentIndex).setVisibility(View.GONE);
        } else {
            views.get(position).setVisibility(View.VISIBLE);
        }
        currentIndex = position;
    }

    /**
     * Unknown names still make the overlay visible but are not stored in map, so they pass the
     * check again on the next call. A stored name returns without changes until detaching clears
     * map.
     */
    public void showView(String cls) {
        if (map.get(cls) == null) {
            layout.setVisibility(View.VISIBLE);
            MainActivity.getInstance().getGuidelinePage2().setVisibility(View.VISIBLE);
            if ("HomeFragment".equals(cls)) { //首页
                setCurView(0);
                map.put(cls, guide1);
            } else if ("GoodsFragment".equals(cls)) {
                setCurView(1);
                map.put(cls, guide2);
            } else if ("NewTradeFragment".equals(cls)) {
                setCurView(2);
                map.put(cls, guide3);
            }
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (CollectionUtils.isNotEmptyList(views)) {
            views.clear();
        }

        // Clearing map means every section counts as unseen if this view is used again.
        if (CollectionUtils.isNotEmpty(map)) {
            map.clear();
        }
    }
}
