/*
 * Overlays guideline images on the main view, one per section, and shows a section's image only
 * the first time that section is reported. showView turns the section key into a PageKey, makes
 * guideLayout visible, moves to that section's image by index and records the key in imageByKey,
 * so later calls for the same key do nothing. Images sit in imageViews in home, goods, trade,
 * order, logistic order, matching the indices the switch passes to setCurView. Touches on
 * guideLayout go to a GuidelinesPageTouchListener given this page.
 */
package com.taobao.apad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.GuidelinesPageTouchListener;

/**
 * The view of the guideline used in the main view
 */
public class GuidelinesPage extends FrameLayout {

    ImageView homeImage;
    ImageView goodsImage;
    ImageView tradeImage;
    ImageView orderImage;
    ImageView logisticImage;
    public RelativeLayout guideLayout;

    // The relation between fragment and image
    private Map<String, ImageView> imageByKey = new HashMap<String, ImageView>();

    // All the images of the guideline
    private List<ImageView> imageViews = new ArrayList<ImageView>();

    // Current viewing image
    private int currentIndex = 0;

    public GuidelinesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GuidelinesPage(Context context) {
        this(context, null);
    }

    /**
     * Initialize the UI widget
     */
    private void initViews() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.guidelines_page, this, true);
        homeImage = (ImageView) v.findViewById(R.id.guide_home_image);
        goodsImage = (ImageView) v.findViewById(R.id.guide_home_image_4);
        tradeImage = (ImageView) v.findViewById(R.id.guide_order_image);
        orderImage = (ImageView) v.findViewById(R.id.guide_order_image2);
        logisticImage = (ImageView) v.findViewById(R.id.guide_getting_image);
        guideLayout = (RelativeLayout) v.findViewById(R.id.guide_page_one);
        // The add order fixes the indices 0 to 4 that showView passes to setCurView.
        imageViews.add(homeImage);
        imageViews.add(goodsImage);
        imageViews.add(tradeImage);
        imageViews.add(orderImage);
        imageViews.add(logisticImage);
        guideLayout.setOnTouchListener(new GuidelinesPageTouchListener(this));
    }

    /**
     * Display the given guideline image
     *
     * @param position The index of the guideline image to display
     */
    private void setCurView(int position) {
        // Valid indices are 0 to 4; anything else leaves the display and currentIndex unchanged.
        if (position < 0 || position > imageViews.size() - 1) {
            return;
        }
        // Moving from index 0 to 2 shows image 2, hides image 0 and sets currentIndex to 2; index
        // 0 only shows the first image and hides nothing.
        if (position != 0) {
            imageViews.get(position).setVisibility(View.VISIBLE);
            imageViews.get(currentIndex).setVisibility(View.GONE);
        } else {
            imageViews.get(position).setVisibility(View.VISIBLE);
        }
        currentIndex = position;
    }

    /**
     * Display the corresponding view when the fragment is changing
     */
    public void showView(String pageKey) {
        // The map works as a seen-set: a key already stored returns at once, so each section's
        // guide appears at most once per instance.
        if (imageByKey.get(pageKey) == null) {
            guideLayout.setVisibility(View.VISIBLE);
            PageKey key = PageKey.toString(pageKey);
            switch (key) {
                case HomeFragment: //首页
                    setCurView(0);
                    imageByKey.put(pageKey, homeImage);
                    break;
                case GoodsFragment://宝贝管理
                    setCurView(1);
                    imageByKey.put(pageKey, goodsImage);
                    break;
                case TradeFragment://交易管理
                    setCurView(2);
                    imageByKey.put(pageKey, tradeImage);
                    break;
                case OrderManagerFragment://下单管理
                    setCurView(3);
                    imageByKey.put(pageKey, orderImage);
                    break;
                case LogisticFragment://发货管理
                    setCurView(4);
                    imageByKey.put(pageKey, logisticImage);
                    break;
                default:
                    break;
            }

        }

    }

    enum PageKey {

        HomeFragment, GoodsFragment, TradeFragment, OrderManagerFragment, LogisticFragment;

        /**
         * Wraps valueOf, so the name must match a constant exactly, case included; any other name
         * throws IllegalArgumentException and null throws NullPointerException, before showView
         * reaches its switch.
         */
        public static PageKey toString(String cls) {
            return PageKey.valueOf(cls);
        }
    }
}
