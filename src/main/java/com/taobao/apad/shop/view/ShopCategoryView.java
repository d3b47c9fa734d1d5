/*
 * Shows a shop's category tree as an expandable list. Two fixed rows, home and all, come first,
 * followed by the categories that a request helper returns, each with its subcategories as
 * children. Construction builds the adapter with the two fixed rows, registers the view on the
 * default EventBus and attaches the group, child and scroll listeners. initData starts the
 * category request, and refreshCategoryInfo rebuilds the groups from the helper's data.
 * handleItemClicked keeps one selected node, plus its parent, marked. When a pinned header is
 * enabled and a layout id is set, an inflated header view is measured, laid out and drawn over the
 * list top by this view itself, and configureHeaderView moves and fades it as groups scroll.
 */
package com.taobao.apad.shop.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.taobao.util.TaoLog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.core.APadApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompleteCallback;
import unnamed.ShopCategoryAdapter;
import unnamed.ShopCategoryInfoHelper;
import unnamed.DataChangeListener;
import unnamed.TreeNode2;
import unnamed.GroupExpandListener;
import unnamed.CategoryDataListener;
import unnamed.ShopCategoryGroupClickListener;
import unnamed.ShopCategoryChildClickListener;
import unnamed.ShopCategoryScrollListener;
import unnamed.ShopCategoryHeaderClickListener;
import de.greenrobot.event.EventBus;
import unnamed.CategoryList;
import unnamed.Category;
import unnamed.ShopChildCategory;

public class ShopCategoryView extends ExpandableListView{
	
    public interface OnCategoryLoadedListener {
    	
    	public void onCategoryLoaded();
    	
    }
    
	/**
	 * Null until the first addOnCategoryLoadedListener call creates it; the same listener can be
	 * added more than once.
	 */
	public List<OnCategoryLoadedListener> categoryLoadedListeners;

	private ShopCategoryAdapter<Category> categoryAdapter;
	private View headerView;
	private OnHeaderChangedListener headerChangedListener;
	private CompleteCallback onCompleteListener;
	private DataChangeListener<TreeNode2<?>> dataChangedListener;
	private ShopCategoryInfoHelper categoryRequest;
	
	private String sellerId;
	private String shopId;
    private boolean isSpecialShop = false;
    private boolean pinnedHeaderEnabled = false;
	private boolean pinnedHeaderVisible = false;
	/**
	 * A negative value means no header layout is set, and initPinnedHeaderView then refuses to
	 * build the header.
	 */
	private int headerResId = -1;
	/**
	 * Group index whose content the pinned header last showed, set in setPinnedHeaderContent and
	 * read through selectedGroupOf.
	 */
	private int selectedGroup = -1;
	/**
	 * Header size from onMeasure; onLayout and configureHeaderView place the header with it.
	 */
	private int headerWidth;
	private int headerHeight;
	/**
	 * Full opacity; configureHeaderView scales it down while the next group pushes the header up.
	 */
	public static int maxHeaderAlpha = 255;
	/**
	 * Put in place of "?" in the all row's note only when that row is built, so it must be set
	 * before updateCategoryInfo runs; later changes do not reach an existing row.
	 */
	public long allCount = 0;
	/**
	 * The single node marked selected; when it has a parent, the parent is marked too, and both
	 * are unmarked together on the next click.
	 */
	private TreeNode2<?> selectedItem = null;
	public boolean loaded = false;

    private OnGroupClickListener groupClickListener = new ShopCategoryGroupClickListener(this);
	private OnChildClickListener childClickListener = new ShopCategoryChildClickListener(this);
    AbsListView.OnScrollListener scrollListener = new ShopCategoryScrollListener(this);
	
	/**
	 * Event that carries a category number to the view through EventBus; setCat returns the event
	 * so it can be built and posted in one expression.
	 */
	public static class CategoryEvent {
		private int category;
		public CategoryEvent setCat(int cat) {
			this.category = cat;
			return this;
		}
		
		public int getCat() {
			return this.category;
		}
	}
	
	/**
	 * EventBus 2 delivers on the main thread to methods with this name once the view is registered
	 * in initAdapter.
	 */
	public void onEventMainThread(CategoryEvent event) {
		getCategoryAdapter().selectCat(event.getCat());
	}
	
	public void addOnCategoryLoadedListener(OnCategoryLoadedListener listener) {
		if (null == categoryLoadedListeners) {
			categoryLoadedListeners = new ArrayList<OnCategoryLoadedListener>();
		}
		categoryLoadedListeners.add(listener);
	}
	
	public void setOnDataChangedListener(DataChangeListener<TreeNode2<?>> listener){
		this.dataChangedListener = listener;
	}
	
	/**
	 * Fixed rows go in before any data: home is group 0 and all is group 1. The EventBus
	 * registration here must be matched by onDestory, or the bus keeps the view.
	 */
	private void initAdapter(){
		
		categoryAdapter = new ShopCategoryAdapter<Category>(getContext(), this, R.layout.shop_category_listview_group, R.layout.shop_category_listview_child);
		categoryAdapter.setAdapterView(this);
        setAdapter(categoryAdapter);

        ArrayList<TreeNode2<Category>> group = categoryAdapter.getGroup();
    	group.clear();
    	group.add(createCategoryItem(APadApplication.me().getResources().getString(R.string.shop_category_home), 0));
    	group.add(createCategoryItem(APadApplication.me().getResources().getString(R.string.shop_category_all), 1));
    	
    	EventBus.getDefault().register(this);
	}
	
	/**
	 * The scroll listener instance is kept in a field so it can also be fetched by other code.
	 */
	private void initListeners(){
		TaoLog.Logw("ShopCategoryInfoInShopView", "initEvent");
		setOnGroupExpandListener(new GroupExpandListener(this));
		setOnGroupClickListener(this.groupClickListener);
		setOnChildClickListener(this.childClickListener);
		setOnScrollListener(this.scrollListener);
	}
	
	/**
	 * Must run after construction. The special-shop flag is set when either id matches a fixed
	 * value and is never cleared; it only affects rows built later by updateCategoryInfo. The
	 * helper's business event is set up before the request is sent.
	 */
	public void initData(String shopId, String sellerId){
		this.sellerId = sellerId;
		this.shopId = shopId;
		if(("107922698".equals(shopId)) || ("1917047079".equals(sellerId))){
			isSpecialShop = true;
		}
		categoryRequest = new ShopCategoryInfoHelper(this.shopId, this.sellerId, new CategoryDataListener(this));
		categoryRequest.initShopBusinessEvent();
		categoryRequest.requestCategoryData();
		TaoLog.Logw("ShopCategoryInfoInShopView", "initData end");
	}
	
	/**
	 * 此函数也处理二级分类的点击事件
	 */
	public void handleItemClicked(TreeNode2<?> clickedItem){
		// 点击Item后进行处理
		if (clickedItem == null) {
			TaoLog.Loge("ShopCategoryInfoInShopView", "clicked item is null");
			return; 
		} 
		// 设置 选中状态
		if(selectedItem != null){ 
			// Unmarking the old node and its parent first keeps at most one leaf and one group
			// marked; for example, moving from child X of group A to child Y of group B leaves
			// only Y and B selected.
			selectedItem.setIsSelected(false);
			// 如果以前选中的item有父分类,设置父分类也不再选中
			if(selectedItem.getParent()  != null){
				selectedItem.getParent().setIsSelected(false);
			}
		}
		clickedItem.setIsSelected(true); 
		// 如果现在选中的分类有父分类,设置父分类也为选中
		if(clickedItem.getParent() != null){
			clickedItem.getParent().setIsSelected(true);
		}
		selectedItem = clickedItem; 
		// 刷新界面
		categoryAdapter.notifyDataSetChanged(); 
		// 触发dataChangedListener
		dataChangedListener.onDataChanged(clickedItem);
		// Completion fires only for a node with no children, such as a subcategory or a group
		// without subcategories; clicking a group that has children only expands it.
		if((clickedItem.getChildrenList() == null || clickedItem.getChildrenList().size() == 0) && onCompleteListener != null){
			onCompleteListener.onComplete(null);
		}
	}
	
	public void setOnCompleleListener(CompleteCallback listener) {
		this.onCompleteListener = listener;
	}

	/**
	 * With null data the existing rows stay as they are. Otherwise the group list is rebuilt:
	 * home, all, then one group per category, with home selected. For example, categories A with
	 * two subcategories and B with none give four groups, where A has two leaf children linked
	 * back to A and B is itself a leaf. getSubCats must not return null.
	 */
	private void updateCategoryInfo(){
		 
		TaoLog.Logw("ShopCategoryInfoInShopView", "updateCategoryInfo");
		CategoryList data = categoryRequest.getData();
		if(data == null){
			TaoLog.Loge("ShopCategoryInfoInShopView", "updateCategoryInfo : data is null");
			return;
		}
		
        ArrayList<TreeNode2<Category>> group = categoryAdapter.getGroup();
    	group.clear();
    	group.add(createCategoryItem(APadApplication.me().getResources().getString(R.string.shop_category_home), 0));
    	group.add(createCategoryItem(APadApplication.me().getResources().getString(R.string.shop_category_all), 1));
    	selectedItem = categoryAdapter.getGroup().get(0);
    	selectedItem.setIsSelected(true);
    	
    	List<Category> catsList = data.getCats();
    	for(Category cat : catsList){
    		TreeNode2<Category> pitem = new TreeNode2<Category>();
			pitem.setIsLeaf(false);
			pitem.setItemName(cat.getName());
			pitem.setIsSelected(false);
			pitem.setItemData(cat);
			if(cat.getSubCats().size() > 0){
				ArrayList<TreeNode2<ShopChildCategory>> childList = new ArrayList<TreeNode2<ShopChildCategory>>();
				for(ShopChildCategory childCat : cat.getSubCats()){
					TreeNode2<ShopChildCategory> item = new TreeNode2<ShopChildCategory>();
					item.setParent(pitem);
					item.setIsLeaf(true);
					item.setItemName(childCat.getName());
					item.setIsSelected(false);
					item.setItemData(childCat);
					childList.add(item);
				}
				pitem.setChildrenList(childList);
			}else{
				pitem.setIsLeaf(true);
			}
    		group.add(pitem);
    	}
        categoryAdapter.notifyDataSetChanged();
        // The pinned header is only inflated once data exists, so it never shows over the empty
        // list.
        loaded = categoryRequest.loaded;
        
        if(isPinnedHeaderEnabled()){
        	initPinnedHeaderView();
        }
        
        loaded = categoryRequest.loaded;
	}
	
	/**
	 * The data id is the negated group number, so home gets id 0 and all gets id -1. For all, the
	 * note has "?" replaced by allCount; with allCount 37 that "?" becomes "37". The special shop
	 * gets no note.
	 */
	private TreeNode2<Category> createCategoryItem(String name, int group){
		TreeNode2<Category> item = new TreeNode2<Category>();
		item.setIsLeaf(true);
		item.setItemName(name);
		item.setIsSelected(false);
		Category itemData = new Category();
		itemData.setId(-group);
		item.setItemData(itemData);
		item.setGroup(group);
		if(group == 1){
			if(isSpecialShop){
				item.tag = null;
			}else{
				item.tag = getResources().getString(R.string.shop_cat_all_note).replace("?", allCount + "");
			}
		}
		return item;
	}
	 
	/**
	 * Any failure, such as no current activity or no focused view, is swallowed, so the call is
	 * then a no-op.
	 */
	public void hideKeyboard(){
		try {
			View view = MainActivity.getInstance().getCurrentFocus();
			if (view != null) {
				InputMethodManager inputManager = (InputMethodManager) APadApplication.me().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {

		}
	}
    
	public ShopCategoryView(Context context) {
		super(context);
		initAdapter();
        initListeners();
	}


	public ShopCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAdapter();
        initListeners();
	}

	public ShopCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAdapter();
        initListeners();
	}
	
	public ShopCategoryAdapter<?> getCategoryAdapter() {
		return categoryAdapter;
	}
	
	/**
	 * Safe to call before initData, because the helper is only destroyed when one exists.
	 */
	public void onDestory(){
		EventBus.getDefault().unregister(this);
		if(categoryRequest != null){
			categoryRequest.onDestroy();
		}
		if(categoryAdapter.getGroup() != null){
			categoryAdapter.getGroup().clear();
		}
	}
	
	public TreeNode2<?> getCurrentSelectedItem(){
		return selectedItem;
	}
	
	public OnGroupClickListener getGroupClickListener(){
		return this.groupClickListener;
	}
	
	public OnChildClickListener getChildClickListener(){
		return this.childClickListener;
	}
	
	/**
	 * Any touch at a height between 0 and the header bottom is consumed so the list does not
	 * scroll under the header; only ACTION_UP turns it into a header click.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		TaoLog.Logw("ShopCategoryInfoInShopView", "onTouchEvent");
		if(headerView != null && ev.getY() > 0){
			if(ev.getY() < headerView.getBottom()){
				TaoLog.Logw("ShopCategoryInfoInShopView", "trigger header view");
				if(ev.getActionMasked() == MotionEvent.ACTION_UP){
					headerView.performClick();
				}
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * The header is inflated with this view as parent only for layout params and is not attached
	 * as a child. It is then sized in onMeasure, placed in onLayout and drawn in dispatchDraw, and
	 * requestLayout starts that pass.
	 */
	private void initPinnedHeaderView() {
		
		if(headerResId < 0){
			TaoLog.Loge("ShopCategoryInfoInShopView", "headerResId hasn't been initialized!");
			return;
		}

		// 获取分组标题
		headerView = LayoutInflater.from(getContext()).inflate(headerResId, this, false);
		headerView.setClickable(true);	
		headerView.setFocusable(true);
		
		headerView.bringToFront();
		bringChildToFront(headerView);
		
		if (headerView != null) {
			headerView.setOnClickListener(new ShopCategoryHeaderClickListener(this));
		}
		if (headerView != null) {
			headerView.setHorizontalFadingEdgeEnabled(true);
			headerView.setVerticalFadingEdgeEnabled(true);
			headerView.setFadingEdgeLength(3);
		}
		
		requestLayout();
		TaoLog.Logw("ShopCategoryInfoInShopView", "initPinnedHeaderView end");
	}

	/**
	 * The header is placed at the top after the list lays out its rows, and then adjusted for the
	 * first visible row.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b); // 显示分组标题
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			configureHeaderView(getFirstVisiblePosition());
		}
	}

	/**
	 * The header is measured with the same specs as the list.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec); // 测量分组标题
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	/**
	 * Drawing after the rows keeps the header on top of them.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeaderVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * In state 1 the header sits at the top with full alpha. In state 2 it slides up with the
	 * first row's bottom. For example, with a height of 40 and a bottom of 25, y is -15, the alpha
	 * is 255*25/40 = 159, and the header is laid out from -15 to 25. If the bottom is 40 or more,
	 * it stays at 0 with full alpha.
	 */
	public void configureHeaderView(int position) {
		
		if (headerView == null) {
			return;
		}

		int state = getPinnedHeaderState(position);

		switch (state) {
		case 0: {
			pinnedHeaderVisible = false;
			break;
		}
		case 1: {
			setPinnedHeaderContent(headerView, position, maxHeaderAlpha);
			if (headerView.getTop() != 0) {
				TaoLog.Logw("ShopCategoryInfoInShopView", "headerView.getTop:" + headerView.getTop());
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			pinnedHeaderVisible = true;
			break;
		}
		case 2: {
			View firstView = getChildAt(0);
			int bottom = firstView.getBottom();
			int height = headerView.getHeight();
			int y;
			int alpha;
			if (bottom < height) {
				y = (bottom - height);
				alpha = maxHeaderAlpha * (height + y) / height;
			} else {
				y = 0;
				alpha = maxHeaderAlpha;
			}
			setPinnedHeaderContent(headerView, position, alpha);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			pinnedHeaderVisible = true;
			break;
		}

		default:
			break;
		}
	}

	/**
	 * 0: 不显示分组标题, 1: 显示分组标题, 2: 分组标题被下一组推上
	 */
	public int getPinnedHeaderState(int position) {

		if (position < 0) {
			return 0;
		}
		long flatPosition = getExpandableListPosition(position);
		int groupPos = ExpandableListView.getPackedPositionGroup(flatPosition);
		int groupFlatPos = getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPos + 1));

		if (groupFlatPos != -1 && position == groupFlatPos - 1) {
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * The header's content is chosen by the listener from the group index alone.
	 */
	public void setPinnedHeaderContent(View headerView, int position, int alpha) {
		long flatPosition = getExpandableListPosition(position);
		int groupPos = ExpandableListView.getPackedPositionGroup(flatPosition);
		selectedGroup = groupPos;
		if(headerChangedListener != null){
			headerChangedListener.setHeaderContent(headerView, groupPos);
		}
	}

	public boolean isPinnedHeaderEnabled() {
		return pinnedHeaderEnabled;
	}

	public void setPinnedHeaderEnabled(boolean enabled) {
		pinnedHeaderEnabled = enabled;
	}
	
	public void setHeaderResId(int resId){
		headerResId = resId;
	}
	
	public static interface OnHeaderChangedListener{
		public void setHeaderContent(View headerView, int groupId);
	}
	
	public void setOnHeaderChangedListener(OnHeaderChangedListener headerChanged){
		headerChangedListener = headerChanged;
	}

	/**
	 * Static accessors give code outside this class access to private state without instance
	 * getters.
	 */
	public static View headerViewOf(ShopCategoryView view) {
		return view.headerView;
	}

	public static OnGroupClickListener groupClickListenerOf(ShopCategoryView view) {
		return view.groupClickListener;
	}

	public static ShopCategoryAdapter<Category> categoryAdapterOf(ShopCategoryView view) {
		return view.categoryAdapter;
	}

	public static int selectedGroupOf(ShopCategoryView view) {
		return view.selectedGroup;
	}

	/**
	 * Requires initData to have run, since updateCategoryInfo reads the helper's data.
	 */
	public static void refreshCategoryInfo(ShopCategoryView view) {
		view.updateCategoryInfo();
	}
}
