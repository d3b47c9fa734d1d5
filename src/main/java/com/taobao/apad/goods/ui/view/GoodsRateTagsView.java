/*
 * Builds rows of radio-button tags from ScoreItem data, sorted by score and then by count, and
 * wraps them into horizontal rows that fit the width recorded in onMeasure. initView stores the
 * list and callback and posts createRateTags so the build runs after a measure pass.
 * onConfigurationChanged clears the rows and posts the same build again. Because each row is its
 * own LinearLayout, single selection is kept by updateTagStatus walking every nested row.
 * mCurrentCheck holds the checked tag's attribute so that a rebuild re-checks it.
 */
package com.taobao.apad.goods.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AppFonts;
import unnamed.GoodsPriceUtils;
import unnamed.ScoreItem;
import unnamed.StrokedRoundRectDrawable;

public class GoodsRateTagsView extends LinearLayout {
    private int mTagHeight;
    private final int mTagItemSpacing;
    private int mLayoutWidth;
    private List<ScoreItem> mTags;
    private static final int MAX_TAG_NUMS = 6;
    private static final int MAX_TAG_ROWS = 3;
    /**
     * Screen density used to turn the dp sizes into pixels. For example, at density 2.0 the 40 dp
     * tag height becomes 80 px and the 20 dp spacing becomes 40 px.
     */
    private final float RATE = APadApplication.getScreen().density;
    CallBack mCallBack;
    /**
     * Attribute of the last clicked tag. createRateTags compares each item's attribute to it to
     * restore the checked state, and resetTagCheckStatus clears it.
     */
    String mCurrentCheck;
    public interface CallBack {
        void onTagClicked(View v);
    }
    
    public GoodsRateTagsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mTagHeight = Float.valueOf(40 * RATE).intValue();
        mTagItemSpacing = Float.valueOf(20 * RATE).intValue();
    }

    public GoodsRateTagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTagHeight = Float.valueOf(40 * RATE).intValue();
        mTagItemSpacing = Float.valueOf(20 * RATE).intValue();
        this.setOrientation(VERTICAL);
    }

    /**
     * The caller's list is kept as given, and createRateTags later sorts it in place. The build is
     * posted instead of run here so that it sees a measured width.
     */
    public void initView(List<ScoreItem> tags, CallBack callback) {
        this.mTags = tags;
        this.mCallBack = callback;
        post(new Runnable() {
            @Override
            public void run() {
                createRateTags();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // createRateTags wraps rows against this width. It is 0 before the first measure, which is
        // why both callers post the build.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // store the available layout width so we can check for wrapping
        mLayoutWidth = getMeasuredWidth();
    }

    final void createRateTags() {
        if (mTags == null || mTags.isEmpty())
            return;
        // Clearing first makes a repeat build replace the rows instead of appending to them.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        //按评分从高到低排序，评分相同时按数量从多到少排序
        Collections.sort(mTags, new Comparator<ScoreItem>() {
            @Override
            public int compare(ScoreItem item1, ScoreItem item2) {
                // Sorts in descending order because compare returns item2 minus item1. For scores
                // "5" and "3", 3 - 5 = -2, so item1 comes first. Equal score strings fall back to
                // count, larger first. Both fields must parse as integers.
                if (item1.score.equals(item2.score)) {
                    return Integer.parseInt(item2.count) - Integer.parseInt(item1.count);
                }
                return Integer.parseInt(item2.score) - Integer.parseInt(item1.score);
            }
        });
        
        // The current row. It is added to this view only when a tag overflows it or after the loop
        // ends.
        LinearLayout child = new LinearLayout(getContext());
        child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        child.setPadding(0, 30, 0, 0);
        child.setOrientation(HORIZONTAL);

        int childWidthTotal = 0;
        int rowNums = 0;
        // Stops at the end of the list, once the index passes MAX_TAG_NUMS, or once rowNums,
        // counted at each row break, reaches MAX_TAG_ROWS.
        for (int i = 0; i < mTags.size() && i <= MAX_TAG_NUMS && rowNums < MAX_TAG_ROWS; i++) {
            ScoreItem item = mTags.get(i);
            RadioButton rateTag = new RadioButton(getContext());
            LinearLayout.LayoutParams radioButtonLayout =
                    new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mTagHeight);
            radioButtonLayout.setMargins(0, 0, mTagItemSpacing, 0);
            rateTag.setLayoutParams(radioButtonLayout);
            rateTag.setSingleLine();
            // An empty ColorDrawable hides the radio circle, so only the text and the state
            // background show.
            rateTag.setButtonDrawable(new ColorDrawable());
            String count = GoodsPriceUtils.formatNumber(item.count);
            rateTag.setText(item.title + "(" + count + ")");
            rateTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            rateTag.setTextColor(getResources().getColor(R.color.v5_mistyrose));
            rateTag.setTypeface(AppFonts.wordFont, Typeface.NORMAL);

            // Items whose score is the string "1" get the highLight background.
            rateTag.setBackgroundDrawable(getRateTagBackgroundDrawable("1".equals(item.score)));
            
            rateTag.setPadding(10, 0, 10, 0);
            rateTag.setTag(item.attribute);
            
            if (mCurrentCheck != null) {
                if (mCurrentCheck.equals(item.attribute)) {
                    rateTag.setChecked(true);
                }
            }
            
            rateTag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.onTagClicked(v);
                    }
                    // Rows are separate LinearLayouts rather than one RadioGroup, so the other
                    // tags are unchecked by walking the whole tree. A RadioButton click only
                    // checks it, so isChecked is true here and every other tag is set false.
                    if (v instanceof CompoundButton) {
                        CompoundButton radioButton = (CompoundButton) v;
                        updateTagStatus(GoodsRateTagsView.this, radioButton, radioButton.isChecked());
                    }
                    mCurrentCheck = (String) v.getTag();
                }
            });

            rateTag.measure(MeasureSpec.makeMeasureSpec(mLayoutWidth, MeasureSpec.AT_MOST), mTagHeight);
            int childWidth = rateTag.getMeasuredWidth();
            
            childWidthTotal += childWidth + mTagItemSpacing;
            // Each tag adds its width plus the spacing. When the sum passes the layout width, the
            // current row is closed and the tag starts the next row. For example, with a width of
            // 600, tags of 250 px and 40 px spacing, the totals are 290, 580, then 870 > 600. The
            // third tag therefore opens row two with a running total of 290.
            if (childWidthTotal > mLayoutWidth) {
                childWidthTotal = childWidth + mTagItemSpacing;
                addView(child);
                child = new LinearLayout(getContext());
                child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                child.setOrientation(HORIZONTAL);
                child.setPadding(0, 30, 0, 0);
                rowNums++;
            }
            
            child.addView(rateTag);
        }
        // Adds the last row, which the loop does not close itself.
        addView(child);
    }

    /**
     * In a StateListDrawable the first matching entry wins, so checked is tested before pressed
     * and both before enabled. Checked and pressed tags get a white fill, and the enabled default
     * gets the light fill. highLight changes only the stroke color.
     */
    private Drawable getRateTagBackgroundDrawable(boolean highLight) {
        final int strokeColor = getResources().getColor(R.color.v5_textcolor_gest);
        final int solidColorDeep = getResources().getColor(R.color.v5_red);
        final int solidColorLight = getResources().getColor(R.color.v5_deeppink);
        final int textPaddingPx = APadApplication.getScreen().px2dp(5);
        final int cornerRadiusPx = APadApplication.getScreen().dp2px(4);
        StateListDrawable drawable = new StateListDrawable();
        if (highLight) {
            drawable.addState(new int[] { android.R.attr.state_checked }, new StrokedRoundRectDrawable(
                    cornerRadiusPx, strokeColor, getResources().getColor(R.color.v5_white), textPaddingPx));
            drawable.addState(new int[] { android.R.attr.state_pressed }, new StrokedRoundRectDrawable(
                    cornerRadiusPx, strokeColor, getResources().getColor(R.color.v5_white), textPaddingPx));
            drawable.addState(new int[] { android.R.attr.state_enabled }, new StrokedRoundRectDrawable(cornerRadiusPx,
                    strokeColor, solidColorLight, textPaddingPx));
        } else {
            drawable.addState(new int[] { android.R.attr.state_checked }, new StrokedRoundRectDrawable(
                    cornerRadiusPx, solidColorDeep, getResources().getColor(R.color.v5_white), textPaddingPx));
            drawable.addState(new int[] { android.R.attr.state_pressed }, new StrokedRoundRectDrawable(
                    cornerRadiusPx, solidColorDeep, getResources().getColor(R.color.v5_white), textPaddingPx));
            drawable.addState(new int[] { android.R.attr.state_enabled }, new StrokedRoundRectDrawable(cornerRadiusPx,
                    solidColorDeep, solidColorLight, textPaddingPx));
        }
        return drawable;
    }
    
    public void resetTagCheckStatus() {
        // A null button makes updateTagStatus uncheck every tag. Clearing mCurrentCheck keeps the
        // next rebuild from re-checking one.
        updateTagStatus(this, null, false);
        mCurrentCheck = null;
    }
    
    /**
     * Recurses into nested groups to reach the tags inside rows. With a null checkedBtn every
     * RadioButton is set to isChecked. Otherwise every button except checkedBtn gets the opposite
     * of isChecked, and checkedBtn is left alone.
     */
    final void updateTagStatus(ViewGroup parent, CompoundButton checkedBtn, boolean isChecked) {
        int nums = parent.getChildCount();
        for (int i = 0; i < nums; i++) {
            View v = parent.getChildAt(i);
            if (v instanceof RadioButton) {
                CompoundButton radioButton = (CompoundButton) v;
                if (checkedBtn == null) {
                    radioButton.setChecked(isChecked);
                } else if (v != checkedBtn) {
                    radioButton.setChecked(!isChecked);
                }
            } else if (v instanceof ViewGroup) {
                updateTagStatus((ViewGroup) v, checkedBtn, isChecked);
            }
        }
    }
    
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Old rows are dropped at once and rebuilt after the next layout, so the wrapping uses the
        // new width.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        
        post(new Runnable() {
            @Override
            public void run() {
                createRateTags();
            }
        });
    }
}
