/*
 * Builds a vertical list of rating rows, one per RateScoreItem, each with a name on the left and
 * an inflated RatingBar on the right. scoreMap holds a score string per rating tag, and each new
 * bar seeds its tag with "0". Bar changes go to a RateScoreRatingListener built with this view,
 * which can reach scoreMap and the ScoreChangeListener through the static accessors. setProgress
 * walks the view tree to set the bar with a matching tag, and destory drops the items, score map,
 * listener and context.
 */
package com.taobao.apad.rate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RateScoreRatingListener;

/**
 * 
 * 描写叙述: 一个垂直列表显示多个rateScore，以标签区分
 */
public class RateScoreView extends LinearLayout {
    /**
     * Set by setOnRateChangedListener; null until set and again after destory.
     */
    public ScoreChangeListener changeListener = null;

    /**
     * Holds the items last passed to setData, stored by reference and not copied.
     */
    private List<RateScoreItem> rateItems = new ArrayList();
    /**
     * Maps each bar's tag to its score as a string. drawView does not clear it, so entries from
     * earlier setData calls remain next to new ones.
     */
    private Map<String, String> scoreMap = new HashMap();

    private Context context;

    // Accessors used by the listener classes
    public static Map getScoreMap(RateScoreView view) {
        // Returns the live map rather than a copy; it is null after destory.
        return view.scoreMap;
    }

    public static ScoreChangeListener getChangeListener(RateScoreView view) {
        return view.changeListener;
    }

    public RateScoreView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RateScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initView();
    }

    public RateScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public void setOnRateChangedListener(ScoreChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void initView() {
        // Rows stack top to bottom.
        this.setOrientation(VERTICAL);
    }

    /**
     * A null list is ignored and the current items and rows stay.
     */
    public void setData(List<RateScoreItem> rateItems) {
        if (rateItems != null) {
            this.rateItems = rateItems;
            drawView();
        }
    }

    public void drawView() {
        // An empty list returns before removeAllViews, so the rows from the previous data stay on
        // screen.
        if (rateItems == null || rateItems.size() == 0) {
            return;
        }

        // Drops earlier rows so each call rebuilds the list from rateItems.
        removeAllViews();

        for (RateScoreItem rateScoreItem : rateItems) {
            RelativeLayout rateRow = createRateRow(rateScoreItem);
            addView(rateRow, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private RelativeLayout createRateRow(RateScoreItem rateScoreItem) {
        RelativeLayout rateScoreRow = new RelativeLayout(context);
        // The row's view id comes from rateId; RateResultView always passes 1.
        rateScoreRow.setId(rateScoreItem.getRateId());

        TextView nameView = new TextView(context);
        RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameView.setText(rateScoreItem.getRateName());
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        nameView.setTextColor(context.getResources().getColor(R.color.rate_optionone_title));
        rateScoreRow.addView(nameView, nameLayoutParams);

        View ratingBarLayout = createScoreBar(rateScoreItem.getTag(), rateScoreItem.getValueList());
        RelativeLayout.LayoutParams ratingLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        ratingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ratingLayoutParams.addRule(RelativeLayout.ALIGN_BASELINE, nameView.getId());
        rateScoreRow.addView(ratingBarLayout, ratingLayoutParams);

        return rateScoreRow;
    }

    /**
     * Inflates one rating bar layout without a parent and tags the bar with rateTag so
     * applyProgress can find it later. The star count equals valueList.size(), so five values give
     * five stars. A step size of 1.0 keeps ratings whole, and progress starts at 0.
     */
    private View createScoreBar(String rateTag, List<String> valueList) {
        View view = LayoutInflater.from(context).inflate(R.layout.rate_rating_bar, null);
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rate_rating_items);
        ratingBar.setTag(rateTag);
        ratingBar.setNumStars(valueList.size());
        ratingBar.setProgress(0);
        ratingBar.setStepSize(1.0f);
        // A repeated tag overwrites the earlier entry, so two bars with the same tag share one
        // score entry.
        scoreMap.put(rateTag, "0");
        ratingBar.setOnRatingBarChangeListener(new RateScoreRatingListener(this));
        return view;
    }

    /**
     * Starts the recursive search from this view, which covers every row built by drawView.
     */
    public void setProgress(String rateTag, String value) {
        applyProgress(RateScoreView.this, rateTag, value);
    }

    /**
     * Walks the tree depth first: each RatingBar child whose tag string equals tag gets progress
     * Integer.parseInt(value), and every other child is searched recursively. Every matching bar
     * is updated, not only the first. value must be a decimal integer string, so "3" sets progress
     * 3, while "3.5" or null throws NumberFormatException.
     */
    private void applyProgress(Object view, String tag, String value) {
        if (view instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) view;
            if (parentGroup.getChildCount() != 0) {
                for (int i = 0; i < parentGroup.getChildCount(); i++) {
                    View childView = parentGroup.getChildAt(i);
                    if (childView instanceof RatingBar) {
                        RatingBar ratingBar = (RatingBar) childView;
                        if (ratingBar.getTag().toString().equals(tag)) {
                            ratingBar.setProgress(Integer.parseInt(value));
                        }
                    }
                    else {
                        applyProgress(childView, tag, value);
                    }
                }
            }
        }
        else if (view instanceof RatingBar) {
            RatingBar ratingBar = (RatingBar) view;
            if (ratingBar.getTag().toString().equals(tag)) {
                ratingBar.setProgress(Integer.parseInt(value));
            }
        }
    }

    /**
     * After this call drawView returns early because rateItems is null, and getScoreMap and
     * getChangeListener return null.
     */
    public void destory() {
        if (rateItems != null) {
            // The list is held by reference, so clear also empties the caller's list that was
            // passed to setData.
            rateItems.clear();
            rateItems = null;
        }
        if (scoreMap != null) {
            scoreMap.clear();
            scoreMap = null;
        }
        changeListener = null;
        context = null;
    }

    /**
     * Holds the data for one row. rateId becomes the row's view id, tag keys both the bar and
     * scoreMap, and valueList's size sets the star count. nameList is stored but not read by this
     * view.
     */
    public static class RateScoreItem {
        private int rateId;
        private String tag;
        private String rateName;
        private List<String> valueList = new ArrayList();
        private List<String> nameList = new ArrayList();

        public int getRateId() {
            return rateId;
        }

        public void setRateId(int rateId) {
            this.rateId = rateId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getRateName() {
            return rateName;
        }

        public void setRateName(String rateName) {
            this.rateName = rateName;
        }

        public List<String> getValueList() {
            return valueList;
        }

        public void setValueList(List<String> valueList) {
            this.valueList = valueList;
        }

        public List<String> getNameList() {
            return nameList;
        }

        public void setNameList(List<String> nameList) {
            this.nameList = nameList;
        }
    }

    /**
     * Receives a map from tag to score string; listener classes reach scoreMap and this listener
     * through the static accessors.
     */
    public static interface ScoreChangeListener {
        public void onChanged(Map<String, String> valueMap);
    }
}
