/*
 * Sort bar with five choices (popular, new goods, credit, price and sales), whose texts share one
 * click handler. setSortKey must run first: it stores the key provider and hides each choice whose
 * key is null, along with dividers that would be left dangling. changeSort then marks the choice
 * that matches the current key and, for price, shows the up, down or neutral arrow. Static
 * accessors expose the keys, the current sort, the listener and the selectability check from
 * outside the instance.
 */
package com.taobao.apad.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;

import unnamed.SortViewClickListener;

public class SearchSortView extends FrameLayout {

    private ViewGroup rootView;

    private RelativeLayout populateContainer;
    private TextView populateText;
    private View populateDivider;

    private RelativeLayout newGoodsContainer;
    private TextView newGoodsText;
    private View newGoodsDivider;

    private RelativeLayout creditContainer;
    private TextView creditText;
    private View creditDivider;

    private RelativeLayout priceContainer;
    private TextView priceText;
    private ImageView priceNeutralIcon;
    private ImageView priceUpIcon;
    private ImageView priceDownIcon;
    private View priceDivider;

    private RelativeLayout salesContainer;
    private TextView salesText;

    /**
     * Supplies the string key for each choice, where a null key means that choice is not offered.
     * It must be set through setSortKey before changeSort or canSelectSort is called.
     */
    private SortKeys sortKeys;
    /**
     * The last key passed to changeSort; null until then.
     */
    private String currentSort;
    /**
     * Stored for outside readers through getSortClickListener; nothing in this class invokes it.
     */
    private SortClickListener sortClickListener;

    public static SortKeys getSortKeys(SearchSortView view) {
        return view.sortKeys;
    }

    public static boolean isSortSelectable(SearchSortView view, int tag, String sort) {
        return view.canSelectSort(tag, sort);
    }

    public static String getCurrentSort(SearchSortView view) {
        return view.currentSort;
    }

    public static SortClickListener getSortClickListener(SearchSortView view) {
        return view.sortClickListener;
    }

    /**
     * Views are looked up before listeners are bound, because bindListeners uses the text views
     * found in initViews.
     */
    public SearchSortView(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    public SearchSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindListeners();
    }

    public SearchSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        bindListeners();
    }

    /**
     * Only hides views and never shows them, so a choice hidden by an earlier call stays hidden
     * even if a later provider has its key. A null provider is stored but changes no visibility.
     */
    public void setSortKey(SortKeys sortKeys) {
        this.sortKeys = sortKeys;
        if (null != this.sortKeys) {
            if (this.sortKeys.getPopulateDecreaseKey() == null) {
                populateContainer.setVisibility(View.GONE);
                populateDivider.setVisibility(View.GONE);
            }
            if (this.sortKeys.getNewGoodsKey() == null) {
                newGoodsContainer.setVisibility(View.GONE);
                newGoodsDivider.setVisibility(View.GONE);
            }
            // Credit: if it is the last visible choice only its divider goes, and a null credit
            // key removes the whole choice. Example: populate null, credit set, price and sales
            // null skips this block, so the credit divider stays visible.
            if (this.sortKeys.getPopulateDecreaseKey() != null || this.sortKeys.getCreditDecreaseKey() == null) {
                if (this.sortKeys.getCreditDecreaseKey() != null && this.sortKeys.getPriceDecreaseKey() == null && this.sortKeys.getPriceIncreaseKey() == null
                        && this.sortKeys.getSalesDecreaseKey() == null) {
                    creditDivider.setVisibility(View.GONE);
                } else if (this.sortKeys.getCreditDecreaseKey() == null) {
                    creditContainer.setVisibility(View.GONE);
                    creditDivider.setVisibility(View.GONE);
                }
            }

            // Price: with a price key but no sales key only the divider goes, and with neither
            // price key the whole choice goes. Example: popular, credit and price-increase set,
            // sales null hides just priceDivider.
            if (this.sortKeys.getPopulateDecreaseKey() != null || this.sortKeys.getCreditDecreaseKey() != null || (this.sortKeys.getPriceIncreaseKey() == null && this.sortKeys.getPriceDecreaseKey() == null)) {
                if (this.sortKeys.getSalesDecreaseKey() == null && (this.sortKeys.getPriceIncreaseKey() != null || this.sortKeys.getPriceDecreaseKey() != null)) {
                    priceDivider.setVisibility(View.GONE);
                } else if (this.sortKeys.getPriceIncreaseKey() == null && this.sortKeys.getPriceDecreaseKey() == null) {
                    priceContainer.setVisibility(View.GONE);
                    priceDivider.setVisibility(View.GONE);
                }
            }

            // A missing sales key also hides the price divider, even when price itself is still
            // shown.
            if (this.sortKeys.getSalesDecreaseKey() == null) {
                salesContainer.setVisibility(View.GONE);
                priceDivider.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches search_sort here and returns this view, so
        // rootView is the SearchSortView itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.search_sort, this);

        populateContainer = (RelativeLayout) rootView.findViewById(R.id.ss_populate_layout);
        populateText = (TextView) rootView.findViewById(R.id.ss_populate_text);
        populateDivider = rootView.findViewById(R.id.ss_populate_divider);

        newGoodsDivider = rootView.findViewById(R.id.ss_newgoods_divider);
        creditContainer = (RelativeLayout) rootView.findViewById(R.id.ss_credit_layout);
        creditText = (TextView) rootView.findViewById(R.id.ss_credit_text);
        creditDivider = rootView.findViewById(R.id.ss_credit_divider);

        priceContainer = (RelativeLayout) rootView.findViewById(R.id.ss_price_layout);
        priceText = (TextView) rootView.findViewById(R.id.ss_price_text);
        priceNeutralIcon = (ImageView) rootView.findViewById(R.id.ss_price_icon_neutral);
        priceUpIcon = (ImageView) rootView.findViewById(R.id.ss_price_icon_up);
        priceDownIcon = (ImageView) rootView.findViewById(R.id.ss_price_icon_down);
        priceDivider = rootView.findViewById(R.id.ss_price_divider);

        salesContainer = (RelativeLayout) rootView.findViewById(R.id.ss_bid_layout);
        salesText = (TextView) rootView.findViewById(R.id.ss_bid_text);
        newGoodsContainer = (RelativeLayout) rootView.findViewById(R.id.ss_newgoods_layout);
        newGoodsText = (TextView) rootView.findViewById(R.id.ss_newgoods_text);
    }

    private void bindListeners() {
        // One SortViewClickListener, built with this view, is shared by all five texts.
        SortViewClickListener mSortViewClickListener = new SortViewClickListener(this);
        populateText.setOnClickListener(mSortViewClickListener);
        creditText.setOnClickListener(mSortViewClickListener);
        priceText.setOnClickListener(mSortViewClickListener);
        salesText.setOnClickListener(mSortViewClickListener);
        newGoodsText.setOnClickListener(mSortViewClickListener);
    }

    /**
     * Works in two passes: every choice whose key differs from sort is cleared, then the choice
     * equal to sort is marked. Sort must be non-null, since it is compared with equals below.
     */
    public void changeSort(String sort) {
        currentSort = sort;

        if (sort != sortKeys.getPopulateDecreaseKey()) {
            populateText.setSelected(false);
        }
        if (sort != sortKeys.getNewGoodsKey()) {
            newGoodsText.setSelected(false);
        }
        if (sort != sortKeys.getCreditDecreaseKey()) {
            creditText.setSelected(false);
        }
        if (sort != sortKeys.getPriceIncreaseKey()) {
            priceUpIcon.setVisibility(View.GONE);
        }
        if (sort != sortKeys.getPriceDecreaseKey()) {
            priceDownIcon.setVisibility(View.GONE);
        }
        // The neutral price arrow comes back only when sort matches neither price key.
        if (sort != sortKeys.getPriceIncreaseKey() && sort != sortKeys.getPriceDecreaseKey()) {
            priceNeutralIcon.setVisibility(View.VISIBLE);
            priceText.setSelected(false);
        }
        if (sort != sortKeys.getSalesDecreaseKey()) {
            salesText.setSelected(false);
        }

        // The else-if chain selects at most one choice; if two getters return the same key, the
        // earlier branch wins.
        if (sort.equals(sortKeys.getPopulateDecreaseKey())) {
            populateText.setSelected(true);
        } else if (sort.equals(sortKeys.getNewGoodsKey())) {
            newGoodsText.setSelected(true);
        } else if (sort.equals(sortKeys.getCreditDecreaseKey())) {
            creditText.setSelected(true);
        } else if (sort.equals(sortKeys.getPriceDecreaseKey())) {
            // Example: when sort equals the price-decrease key, the down arrow shows, the up and
            // neutral arrows hide, and the price text is selected.
            priceDownIcon.setVisibility(View.VISIBLE);
            priceUpIcon.setVisibility(View.GONE);
            priceNeutralIcon.setVisibility(View.GONE);
            priceText.setSelected(true);
        } else if (sort.equals(sortKeys.getPriceIncreaseKey())) {
            priceUpIcon.setVisibility(View.VISIBLE);
            priceDownIcon.setVisibility(View.GONE);
            priceNeutralIcon.setVisibility(View.GONE);
            priceText.setSelected(true);
        } else if (sort.equals(sortKeys.getSalesDecreaseKey())) {
            salesText.setSelected(true);
        }
    }

    // 已处于该排序时不再触发点击
    private boolean canSelectSort(int tag, String sort) {
        // Returns false when the tapped view id (tag) belongs to the choice already in effect, and
        // a null sort always gives true. Price is refused only when the current sort is one price
        // key and the other price key is null.
        boolean can = true;
        if (null != sort && tag == R.id.ss_populate_text && sort.equals(sortKeys.getPopulateDecreaseKey())) {
            can = false;
        } else if (null != sort && tag == R.id.ss_newgoods_text && sort.equals(sortKeys.getNewGoodsKey())) {
            can = false;
        } else if (null != sort && tag == R.id.ss_credit_text && sort.equals(sortKeys.getCreditDecreaseKey())) {
            can = false;
        } else if (null != sort && tag == R.id.ss_price_text) {
            // Example: the sort is the increase key and the decrease key is null, so a tap on
            // price returns false; with both price keys set, it returns true.
            if (sort.equals(sortKeys.getPriceIncreaseKey()) && sortKeys.getPriceDecreaseKey() == null) {
                can = false;
            } else if (sort.equals(sortKeys.getPriceDecreaseKey()) && sortKeys.getPriceIncreaseKey() == null) {
                can = false;
            }
        } else if (null != sort && tag == R.id.ss_bid_text && sort.equals(sortKeys.getSalesDecreaseKey())) {
            can = false;
        }
        return can;
    }

    public String getCurrentSortKey() {
        return currentSort;
    }

    /**
     * Does not call super, so only the five texts change and the FrameLayout's own enabled flag
     * stays as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        populateText.setEnabled(enabled);
        creditText.setEnabled(enabled);
        priceText.setEnabled(enabled);
        salesText.setEnabled(enabled);
        newGoodsText.setEnabled(enabled);
    }

    public void setOnSortClickListener(SortClickListener clickListener) {
        this.sortClickListener = clickListener;
    }

    /**
     * Receives the tapped view and a sort key.
     */
    public static interface SortClickListener {
        void onSortClick(View sortView, Object sortKey);
    }

    /**
     * Each getter returns the key for one choice, or null to leave that choice out of the bar.
     */
    public static interface SortKeys {
        String getPopulateDecreaseKey();

        String getNewGoodsKey();

        String getPriceIncreaseKey();

        String getPriceDecreaseKey();

        // 信用
        String getCreditDecreaseKey();

        String getSalesDecreaseKey();
    }
}
