/*
 * Shows a row of shop sort entries (populate-decrease, new goods, credit-decrease, price with
 * three direction arrows, and sales-decrease), all inflated from one layout. It keeps their
 * visibility and selected state in step with a set of sort keys. Each constructor inflates the
 * layout, looks up the child views, then attaches one shared click listener to the five text
 * entries. A caller must then pass the keys to setSortKey, which hides entries whose key is null;
 * changeSort and isSortAllowed read those keys without a null check. changeSort records the
 * current key and moves the selection highlight, and isSortAllowed says whether a click on an
 * entry should sort again.
 */
package com.taobao.apad.shop.view;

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

import unnamed.SortViewClickListener2;

/**
 * Shop Sorting view.
 */
public class SortView extends FrameLayout {

    /**
     * OnSortClickListener interface.
     */
    public interface OnSortClickListener {

        /**
         * OnSortClick callback method.
         * 
         * @param view The sort view.
         * @param sortKey The sort key.
         */
        public void onSortClick(View view, Object sortKey);
    }

    /**
     * Sort keys.
     */
    public interface SortKeys {

        /**
         * Populate decrease key.
         * 
         * @return The key.
         */
        public String getPopulateDecreaseKey();

        /**
         * New goods key.
         * 
         * @return The key.
         */
        public String getNewGoodsKey();

        /**
         * Credit decrease key.
         * 
         * @return The key.
         */
        public String getCreditDecreaseKey();

        /**
         * Price increase key.
         * 
         * @return The key.
         */
        public String getPriceIncreaseKey();

        /**
         * Price decrease key.
         * 
         * @return The key.
         */
        public String getPriceDecreaseKey();

        /**
         * Sales decrease key.
         * 
         * @return The key.
         */
        public String getSalesDecreaseKey();
    }

    /** Populate decrease. */
    private TextView populateDecreaseText;
    /** Populate decrease layout. */
    private RelativeLayout populateDecreaseLayout;
    /** Populate decrease divider. */
    private View populateDecreaseDivider;
    /** New goods. */
    private TextView newGoodsText;
    /** NewGoods layout. */
    private RelativeLayout newGoodsLayout;
    /** New goods divider. */
    private View newGoodsDivider;
    /** Credit decrease. */
    private TextView creditDecreaseText;
    /** Credit decrease layout. */
    private RelativeLayout creditDecreaseLayout;
    /** Credit decrease divider. */
    private View creditDecreaseDivider;
    /** Price. */
    private TextView priceText;
    /** Price layout. */
    private RelativeLayout priceLayout;
    /** Price default arrow. */
    private ImageView priceDefaultArrow;
    /** Price increase arrow. */
    private ImageView priceIncreaseArrow;
    /** Price decrease arrow. */
    private ImageView priceDecreaseArrow;
    /** Sales divider. */
    private View salesDivider;
    /** Sales decrease. */
    private TextView salesDecreaseText;
    /** Sales decrease layout. */
    private RelativeLayout salesDecreaseLayout;

    /** The current sort key. */
    private String currentSortKey;
    /** Sort keys. */
    private SortKeys sortKeys;
    /** Container. */
    private ViewGroup container;
    /** The sort click listener. */
    private OnSortClickListener sortClickListener;

    /**
     * Constructor.
     * 
     * @param context The context.
     */
    public SortView(final Context context) {
        // Views must be looked up before listeners are bound, since bindClickListeners calls
        // setOnClickListener on the fields initViews fills; swapping the two calls would throw
        // NullPointerException.
        super(context);
        this.initViews();
        this.bindClickListeners();
    }

    /**
     * Constructor.
     * 
     * @param context The context.
     * @param attrs The attrs.
     */
    public SortView(final Context context, final AttributeSet attrs) {
        // Same inflate-then-bind order as the single-argument constructor.
        super(context, attrs);
        this.initViews();
        this.bindClickListeners();
    }

    /**
     * Constructor.
     * 
     * @param context The context.
     * @param attrs The attrs.
     * @param defStyle Default style
     */
    public SortView(final Context context, final AttributeSet attrs, final int defStyle) {
        // Same inflate-then-bind order as the other constructors.
        super(context, attrs, defStyle);
        this.initViews();
        this.bindClickListeners();
    }

    /**
     * Set the sort keys and hide the entries (and dividers) whose key is missing.
     * 
     * @param sortKey The sort keys.
     */
    public void setSortKey(final SortKeys sortKey) {
        // Keys are stored even when null; a null SortKeys hides nothing, and later calls to
        // changeSort or isSortAllowed then fail on it. This method only ever sets GONE, never
        // VISIBLE, so calling it again with more keys does not bring back entries hidden by an
        // earlier call.
        this.sortKeys = sortKey;
        if (this.sortKeys != null) {
            // Each of these two entries with a null key loses both its layout and its divider.
            if (this.sortKeys.getPopulateDecreaseKey() == null) {
                populateDecreaseLayout.setVisibility(View.GONE);
                populateDecreaseDivider.setVisibility(View.GONE);
            }
            if (this.sortKeys.getNewGoodsKey() == null) {
                newGoodsLayout.setVisibility(View.GONE);
                newGoodsDivider.setVisibility(View.GONE);
            }
            // The credit divider is touched only when the populate key exists or the credit key is
            // missing. Example: populate "a", credit "c", price and sales keys null takes the
            // first inner branch, which hides only the credit divider and keeps the credit entry
            // shown. With populate null and credit "c", neither branch runs and the credit divider
            // stays.
            if (this.sortKeys.getPopulateDecreaseKey() != null || this.sortKeys.getCreditDecreaseKey() == null) {
                if (this.sortKeys.getCreditDecreaseKey() != null && this.sortKeys.getPriceDecreaseKey() == null
                        && this.sortKeys.getPriceIncreaseKey() == null && this.sortKeys.getSalesDecreaseKey() == null) {
                    creditDecreaseDivider.setVisibility(View.GONE);
                } else if (this.sortKeys.getCreditDecreaseKey() == null) {
                    creditDecreaseLayout.setVisibility(View.GONE);
                    creditDecreaseDivider.setVisibility(View.GONE);
                }
            }
            // Settles the sales divider and the price layout; the block is skipped only when the
            // populate and credit keys are both null and at least one price key exists. Example:
            // credit "c", price increase "p", sales null takes the first inner branch and hides
            // only the sales divider; with both price keys null the price layout is hidden too.
            if (this.sortKeys.getPopulateDecreaseKey() != null || this.sortKeys.getCreditDecreaseKey() != null
                    || this.sortKeys.getPriceIncreaseKey() == null && this.sortKeys.getPriceDecreaseKey() == null) {
                if (this.sortKeys.getSalesDecreaseKey() == null
                        && (this.sortKeys.getPriceIncreaseKey() != null || this.sortKeys.getPriceDecreaseKey() != null)) {
                    salesDivider.setVisibility(View.GONE);
                } else if (this.sortKeys.getPriceIncreaseKey() == null && this.sortKeys.getPriceDecreaseKey() == null) {
                    priceLayout.setVisibility(View.GONE);
                    salesDivider.setVisibility(View.GONE);
                }
            }
            // Runs after the blocks above, so a missing sales key hides the sales divider whatever
            // they decided.
            if (this.sortKeys.getSalesDecreaseKey() == null) {
                salesDecreaseLayout.setVisibility(View.GONE);
                salesDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Initialize views.
     */
    private void initViews() {
        // inflate with a non-null root attaches the layout to this view and returns that root, so
        // container is this SortView itself and the lookups below search its new children.
        this.container =
                (ViewGroup) ((LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shop_sort_view, this);
        initViewsOne();
        initViewsTwo();
    }

    /**
     * The casts assume the layout's ids name these widget types; a mismatch throws
     * ClassCastException, and an id absent from the layout leaves its field null.
     */
    private void initViewsOne() {
        this.populateDecreaseLayout =
                (RelativeLayout) this.container.findViewById(R.id.shop_sort_populate_decrease_layout);
        this.populateDecreaseText = (TextView) this.container.findViewById(R.id.shop_sort_populate_decrease);
        this.populateDecreaseDivider = this.container.findViewById(R.id.shop_sort_populate_decrease_divider);
    }

    /**
     * Holds the remaining lookups; the price group fetches three arrow images whose visibility
     * changeSort switches between.
     */
    private void initViewsTwo() {
        this.newGoodsDivider = this.container.findViewById(R.id.shop_sort_new_goods_divider);
        this.creditDecreaseLayout =
                (RelativeLayout) this.container.findViewById(R.id.shop_sort_credit_decrease_layout);
        this.creditDecreaseText = (TextView) this.container.findViewById(R.id.shop_sort_credit_decrease);
        this.creditDecreaseDivider = this.container.findViewById(R.id.shop_sort_credit_decrease_divider);

        this.priceLayout = (RelativeLayout) this.container.findViewById(R.id.shop_sort_price_layout);
        this.priceText = (TextView) this.container.findViewById(R.id.shop_sort_price);
        this.priceDefaultArrow = (ImageView) this.container.findViewById(R.id.shop_sort_price_default_arrow);
        this.priceIncreaseArrow = (ImageView) this.container.findViewById(R.id.shop_sort_price_increase_arrow);
        this.priceDecreaseArrow = (ImageView) this.container.findViewById(R.id.shop_sort_price_decrease_arrow);

        this.salesDivider = this.container.findViewById(R.id.shop_sort_sales_divider);
        this.salesDecreaseLayout =
                (RelativeLayout) this.container.findViewById(R.id.shop_sort_sales_decrease_layout);
        this.salesDecreaseText = (TextView) this.container.findViewById(R.id.shop_sort_sales_decrease);

        this.newGoodsLayout =
                (RelativeLayout) this.container.findViewById(R.id.shop_sort_new_goods_layout);
        this.newGoodsText =
                (TextView) this.container.findViewById(R.id.shop_sort_new_goods);
    }

    /**
     * Bind the click listeners.
     */
    private void bindClickListeners() {
        // One listener instance, constructed with this view, is shared by all five text entries;
        // the arrows, layouts and dividers get none.
        SortViewClickListener2 onClickListener =new SortViewClickListener2(this);
        this.populateDecreaseText.setOnClickListener(onClickListener);
        this.creditDecreaseText.setOnClickListener(onClickListener);
        this.priceText.setOnClickListener(onClickListener);
        this.salesDecreaseText.setOnClickListener(onClickListener);
        this.newGoodsText.setOnClickListener(onClickListener);
    }

    /**
     * Check sort key, unCheck other keys
     * 
     * @param sortKey The check key.
     */
    public void changeSort(final String sortKey) {
        // Requires setSortKey with non-null keys first, and a non-null sortKey, because the select
        // chain below calls sortKey.equals. The key is recorded before any view changes.
        this.currentSortKey = sortKey;
        // The clearing pass compares with != (identity), so an entry is cleared only when its key
        // is not the same String object as sortKey; the select pass below uses equals.
        if (sortKey != this.sortKeys.getPopulateDecreaseKey()) {
            this.populateDecreaseText.setSelected(false);
        }
        if (sortKey != this.sortKeys.getNewGoodsKey()) {
            this.newGoodsText.setSelected(false);
        }
        if (sortKey != this.sortKeys.getCreditDecreaseKey()) {
            this.creditDecreaseText.setSelected(false);
        }
        if (sortKey != this.sortKeys.getPriceIncreaseKey()) {
            this.priceIncreaseArrow.setVisibility(View.GONE);
        }
        if (sortKey != this.sortKeys.getPriceDecreaseKey()) {
            this.priceDecreaseArrow.setVisibility(View.GONE);
        }
        // The default price arrow comes back, and the price text is deselected, only when sortKey
        // is identical to neither price key.
        if (sortKey != this.sortKeys.getPriceIncreaseKey() && sortKey != this.sortKeys.getPriceDecreaseKey()) {
            this.priceDefaultArrow.setVisibility(View.VISIBLE);
            this.priceText.setSelected(false);
        }
        if (sortKey != this.sortKeys.getSalesDecreaseKey()) {
            this.salesDecreaseText.setSelected(false);
        }
        // Only the first matching branch runs, so if two getters return equal keys the earlier
        // entry in this chain is the one selected. Example: sortKey equal to the price-decrease
        // key shows the decrease arrow, hides the other two arrows and selects the price text. A
        // key matching nothing leaves every entry as the clearing pass left it.
        if (sortKey.equals(this.sortKeys.getPopulateDecreaseKey())) {
            this.populateDecreaseText.setSelected(true);
        } else if (sortKey.equals(this.sortKeys.getNewGoodsKey())) {
            this.newGoodsText.setSelected(true);
        } else if (sortKey.equals(this.sortKeys.getCreditDecreaseKey())) {
            this.creditDecreaseText.setSelected(true);
        } else if (sortKey.equals(this.sortKeys.getPriceDecreaseKey())) {
            this.priceDecreaseArrow.setVisibility(View.VISIBLE);
            this.priceIncreaseArrow.setVisibility(View.GONE);
            this.priceDefaultArrow.setVisibility(View.GONE);
            this.priceText.setSelected(true);
        } else if (sortKey.equals(this.sortKeys.getPriceIncreaseKey())) {
            this.priceIncreaseArrow.setVisibility(View.VISIBLE);
            this.priceDecreaseArrow.setVisibility(View.GONE);
            this.priceDefaultArrow.setVisibility(View.GONE);
            this.priceText.setSelected(true);
        } else if (sortKey.equals(this.sortKeys.getSalesDecreaseKey())) {
            this.salesDecreaseText.setSelected(true);
        }
    }

    /**
     * Check if the sort is allowed.
     * 
     * @param viewId The sort view ID.
     * @param sortKey The sort key.
     * @return True if the sort is allowed to sort again, or false if not.
     */
    private boolean isSortAllowed(final int viewId, final String sortKey) {
        // Starts as allowed, and a null sortKey always allows. Otherwise it refuses a click on an
        // entry whose single key already equals sortKey. The ids checked are those of the text
        // entries, the views that carry the click listener.
        boolean result = true;
        if (sortKey != null) {
            if (viewId == R.id.shop_sort_populate_decrease
                    && sortKey.equals(this.sortKeys.getPopulateDecreaseKey())) {
                result = false;
            } else if (viewId == R.id.shop_sort_new_goods
                    && sortKey.equals(this.sortKeys.getNewGoodsKey())) {
                result = false;
            } else if (viewId == R.id.shop_sort_credit_decrease
                    && sortKey.equals(this.sortKeys.getCreditDecreaseKey())) {
                result = false;
            } else if (viewId == R.id.shop_sort_price) {
                // Price can switch direction, so a repeat is refused only when the other direction
                // has no key. Example: sortKey equals the increase key and the decrease key is "d"
                // gives true; with the decrease key null it gives false.
                if (sortKey.equals(this.sortKeys.getPriceIncreaseKey())
                        && this.sortKeys.getPriceDecreaseKey() == null) {
                    result = false;
                } else if (sortKey.equals(this.sortKeys.getPriceDecreaseKey())
                        && this.sortKeys.getPriceIncreaseKey() == null) {
                    result = false;
                }
            } else if (viewId == R.id.shop_sort_sales_decrease
                    && sortKey.equals(this.sortKeys.getSalesDecreaseKey())) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Get the current sort key.
     * 
     * @return The current sort key.
     */
    public String getCurrentSortKey() {
        // Null until changeSort has been called.
        return currentSortKey;
    }

    /**
     * Only the five clickable text entries change; super.setEnabled is not called, so this view's
     * own enabled flag keeps its previous value.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        this.populateDecreaseText.setEnabled(enabled);
        this.creditDecreaseText.setEnabled(enabled);
        this.priceText.setEnabled(enabled);
        this.salesDecreaseText.setEnabled(enabled);
        this.newGoodsText.setEnabled(enabled);
    }

    /**
     * The listener is only stored here; passing null replaces any earlier one.
     */
    public void setOnSortClickListener(final OnSortClickListener l) {
        this.sortClickListener = l;
    }

	/**
	 * These static accessors expose private state, and isSortAllowed, to code outside the class;
	 * each throws NullPointerException when given a null view.
	 */
	public static SortKeys getSortKeys(SortView forTest){
		return forTest.sortKeys;
	}

	public static boolean callIsSortAllowed(SortView forTest, int v_id, String sortKey){
		return forTest.isSortAllowed( v_id,sortKey);
	}

	public static String getCurrentKeyOf(SortView forTest){
		return forTest.currentSortKey;
	}

	public static OnSortClickListener getSortClickListenerOf(SortView forTest){
		return forTest.sortClickListener;
	}
}
