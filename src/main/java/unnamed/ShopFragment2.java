/*
 * Builds the shop page in code rather than from a layout file. onCreate reads the arguments and
 * sizes the item grid. onCreateView assembles the header, search bar and category column, plus a
 * content area with the home list, search results and a back-to-top button, all under a load page.
 * onViewCreated starts headerView.initData, and the shop-info callback then prepares and loads
 * both lists. Category picks and searches switch which list is visible. Column count and spacing
 * are static; they are recomputed on create and on configuration change and pushed to both lists.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.view.ShopCategoryView;
import com.taobao.apad.shop.view.ShopHomePageList;
import com.taobao.apad.shop.view.ShopInfoView;
import com.taobao.apad.shop.view.ShopSearchBar;
import com.taobao.apad.shop.view.ShopSearchResultView;
import com.taobao.apad.shop.ui.ShopFragment$10;
import com.taobao.apad.view.DropPopupWindow;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;

/**
 * 店铺页：头部店铺信息，左侧分类，右侧为店铺首页或宝贝列表。
 * 参数 seller_id、shop_id、shop_url 任取其一。
 */
public class ShopFragment2 extends BaseFragment {

    /**
     * Implemented by FastScrollHandler; a single instance is given to both the home list and the
     * search result view.
     */
    public interface ScrollListener {
        void onFastScrollDown();

        void onFastScrollUp();
    }

    /**
     * Static and shared by every instance; each calculateColumnCount run overwrites both values,
     * which start as 2 and 0.
     */
    public static int columnCount = 2;
    public static int itemSpacing = 0;

    private String sellerId;
    private String shopId;
    private String shopUrl;
    private ImagePoolBinder imageBinder;
    private ShopCollectHandler collectHandler;
    /**
     * Header height captured in showBackToTop and used as the target in hideBackToTop.
     */
    private int headerHeight;

    ShopInfoView headerView;
    ShopSearchBar searchBar;
    View pageContainer;
    ShopCategoryView categoryView;
    ShopHomePageList homePageList;
    ShopSearchResultView searchResultView;
    View backToTopButton;
    View homeCategoryView;
    /**
     * Holds the disabled category tab built in onCreateOptionsItem.
     */
    View searchButton;
    ShopCategoryPopup categoryPopup;
    DropPopupWindow dropPopupWindow;
    AnimatorSet showAnimatorSet;
    AnimatorSet hideAnimatorSet;
    /**
     * Built at field initialization, so it exists before onCreateView hands it to the lists.
     */
    ScrollListener scrollListener = new FastScrollHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, all three ids stay null and headerView.initData receives nulls.
        if (args != null) {
            sellerId = args.getString("seller_id");
            shopId = args.getString("shop_id");
            shopUrl = args.getString("shop_url");
        }
        imageBinder = new ImagePoolBinder(getClass().getSimpleName() + ":ImageBinder",
                APadApplication.getInstance(), 1, 2);
        // Runs before onCreateView, which passes columnCount and itemSpacing to the lists.
        calculateColumnCount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // Inflated with no parent; it gets its layout params only when added to body below.
        LoadPage loadPage = (LoadPage) inflater.inflate(R.layout.error_layout, null);
        headerView = new ShopInfoView(context);
        headerView.setLoadPage(loadPage);
        root.addView(headerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        searchBar = new ShopSearchBar(context);
        searchBar.setOnClickListener(new SearchBarClickListener(this));
        searchBar.searchEditText.setOnFocusChangeListener(new FocusChangeListener2(this));
        searchBar.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch(searchBar.searchEditText.getText().toString());
            }
        });
        root.addView(searchBar);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.HORIZONTAL);
        pageContainer = page;
        headerView.setShopLayout(page);
        categoryView = new ShopCategoryView(context);
        categoryView.setOnDataChangedListener(new DataChangeListener<TreeNode2<?>>() {
            @Override
            public void onDataChanged(TreeNode2<?> node) {
                onCategorySelected(node);
            }
        });
        // Fixed width from category_width. The same dimension is subtracted in
        // calculateColumnCount, so changing it changes both the column width and the computed
        // column count.
        page.addView(categoryView, new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.category_width), ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout content = new FrameLayout(context);
        homePageList = new ShopHomePageList(context);
        homePageList.setItemLayout(columnCount, itemSpacing);
        homePageList.SetScrollUpDownListener(scrollListener);
        content.addView(homePageList);
        searchResultView = new ShopSearchResultView(context);
        searchResultView.pageListener = scrollListener;
        searchResultView.setCategory(categoryView);
        // Hidden at start: the home list shows until a search runs or a category other than home
        // is chosen.
        searchResultView.setVisibility(View.GONE);
        content.addView(searchResultView);
        ImageView toTop = new ImageView(context);
        toTop.setImageResource(R.drawable.home_top_arrow_icon);
        toTop.setOnClickListener(new ScrollToTopClickListener(this));
        toTop.setVisibility(View.GONE);
        backToTopButton = toTop;
        content.addView(toTop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM));
        // Width 0 with weight 1 gives the content all the width left after the category column.
        page.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout body = new FrameLayout(context);
        body.addView(page);
        // Added after page, so the load page is drawn on top of it; FrameLayout's default params
        // make both fill body.
        body.addView(loadPage);
        // Height 0 with weight 1 gives body all the height below the header and search bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryPopup = new ShopCategoryPopup(getActivity());
        categoryView.addOnCategoryLoadedListener(new CategoryLoadedListener(this));
        headerView.setImagePoolBinder(imageBinder);
        // Registered before initData, so the shop-info result has a listener to reach.
        headerView.addShopInfoGotListener(new DataChangeListener<ShopInfo>() {
            @Override
            public void onDataChanged(ShopInfo shop) {
                onShopInfoGot(shop);
            }
        });
        headerView.initData(sellerId, shopId, shopUrl);
    }

    final void onShopInfoGot(ShopInfo shop) {
        // The ids are replaced by the loaded shop's values; shopUrl is left as given in the
        // arguments.
        sellerId = shop.getSellerId();
        shopId = shop.getId();
        homePageList.prepare(shop, imageBinder);
        homePageList.requestHomePageData(true, null);
        searchResultView.prepare(shop, columnCount, itemSpacing, imageBinder);
        searchResultView.requestSearchResultData();
        // collectHandler is assigned in onCreateOptionsItem, so that method must have run before
        // shop info arrives.
        collectHandler.initCollectStatus(shop);
    }

    /**
     * 首页分组显示店铺首页，其余分类显示该分类的宝贝
     */
    final void onCategorySelected(TreeNode2<?> node) {
        // Only a root node in group 0 counts as the home entry; any other node shows the item
        // list.
        if (node.getParent() == null && node.getGroup() == 0) {
            searchResultView.setVisibility(View.GONE);
            homePageList.setVisibility(View.VISIBLE);
            homePageList.onHome();
            return;
        }
        Object data = node.getItemData();
        // Stays empty unless the data is a ShopChildCategory or a Category with a positive id. A
        // Category with id 7 gives "7", and one with id 0 gives "".
        String catId = "";
        if (data instanceof ShopChildCategory) {
            catId = ((ShopChildCategory) data).getId();
        } else if (data instanceof Category && ((Category) data).getId() > 0) {
            catId = String.valueOf(((Category) data).getId());
        }
        homePageList.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        searchResultView.clearSearch();
        searchResultView.onCategoryChanged(node.getItemName(), catId, "");
    }

    final void doSearch(String query) {
        hideSoftKeyboard(searchBar.searchEditText);
        pageContainer.setVisibility(View.VISIBLE);
        homePageList.setVisibility(View.GONE);
        searchResultView.setVisibility(View.VISIBLE);
        // The query is trimmed, and the first argument is always empty here.
        searchResultView.doSearch("", query.trim());
    }

    @Override
    public void onCreateOptionsItem(NavigationBar bar) {
        bar.setTitlebarText(getString(R.string.shop_fragment_title));
        bar.addItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(new SearchClickListener4(this));
        bar.addItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(new WangWangListClickListener(this));
        bar.addItem(NavigationBar.NavigationItem.SHARE).setOnClickListener(new ShareClickListener(this));
        // Created here rather than in onCreate because its constructor needs the navigation bar.
        collectHandler = new ShopCollectHandler(bar);

        Context context = getActivity();
        LinearLayout tabs = new LinearLayout(context);
        TextView home = new TextView(context);
        home.setId(R.id.cat);
        home.setText(R.string.shop_category_home);
        home.setTextColor(getResources().getColorStateList(R.color.shop_tab_text));
        home.setGravity(Gravity.CENTER);
        // Padding is given in raw pixels, not scaled by screen density.
        home.setPadding(20, 0, 20, 0);
        homeCategoryView = home;
        home.setOnClickListener(new GroupSelectClickListener(this));
        tabs.addView(home, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView category = new TextView(context);
        category.setText(R.string.shop_category_window_label);
        category.setTextColor(getResources().getColorStateList(R.color.shop_tab_text));
        category.setGravity(Gravity.CENTER);
        category.setPadding(20, 0, 20, 0);
        category.setEnabled(false);
        searchButton = category;
        tabs.addView(category, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setCustomView(tabs);
    }

    /**
     * 收起头部、显示回到顶部按钮的动画
     */
    void showBackToTop() {
        // Saved before collapsing so that hideBackToTop can restore this height.
        headerHeight = headerView.getHeight();
        ValueAnimator collapse = ValueAnimator.ofInt(headerHeight, 0);
        collapse.addUpdateListener(new CollapseHeightListener(this));
        collapse.addListener(new HideEndListener(this));
        // Made visible before its alpha animates from 0 to 1, so it can fade in.
        backToTopButton.setVisibility(View.VISIBLE);
        showAnimatorSet = new AnimatorSet();
        // Only builds the set; nothing here starts it.
        showAnimatorSet.playTogether(collapse, ObjectAnimator.ofFloat(backToTopButton, "alpha", 0f, 1f));
    }

    /**
     * 展开头部、隐去回到顶部按钮的动画
     */
    void hideBackToTop() {
        // If showBackToTop never ran, headerHeight is 0 and the header expands from 0 to 0.
        ValueAnimator expand = ValueAnimator.ofInt(0, headerHeight);
        expand.addUpdateListener(new ExpandHeightListener(this));
        expand.addListener(new ShowStartListener(this));
        ObjectAnimator fade = ObjectAnimator.ofFloat(backToTopButton, "alpha", 1f, 0f);
        fade.addListener(new HideSecondViewListener(this));
        hideAnimatorSet = new AnimatorSet();
        // Built but not started, like the show set.
        hideAnimatorSet.playTogether(expand, fade);
    }

    void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as one not made explicitly by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    void showShareDialog(LinearLayout layout) {
        ShopInfo shop = headerView.getData();
        // Falls back to the shop_share string when shop info has not loaded yet; the listener then
        // gets a null picture URL.
        String title = shop != null ? shop.getTitle() : getString(R.string.shop_share);
        // shopUrl is the argument value and may be null when the page was opened by seller or shop
        // id.
        ShareView shareView = new ShareView(getActivity(), title, layout, shopUrl);
        shareView.mShareListener = new ShopFragment$10(getActivity(), title, shop != null ? shop.getPicUrl() : null, shopUrl);
        shareView.fillView(title, new ShareAppManager(getActivity(), null, null, null, null, null).getShareAppList());
    }

    /**
     * 按内容区宽度排下尽可能多的列（至少两列），余下的宽度分给列间距（每列两侧各半）
     */
    private void calculateColumnCount() {
        Resources res = APadApplication.me().getResources();
        int spacing = res.getDimensionPixelSize(R.dimen.shop_all_grid_view_horizontal_spacing);
        int itemWidth = res.getDimensionPixelSize(R.dimen.shop_all_grid_view_item_width);
        // Content width: the screen width minus the category column and the left and right
        // margins.
        int width = APadApplication.getScreen().width - res.getDimensionPixelSize(R.dimen.category_width)
                - res.getDimensionPixelSize(R.dimen.shop_all_left) - res.getDimensionPixelSize(R.dimen.shop_all_right);
        // Adding one spacing lets the last column fit without a trailing gap. For example, width
        // 1000, spacing 20 and item 300 give 1020 / 320 = 3 columns; width 500 gives 1, which is
        // raised to 2.
        int column = Math.max(2, (width + spacing) / (spacing + itemWidth));
        columnCount = column;
        // The leftover width is split per column and floored at 0. Three columns of 300 in 1000
        // leave 100, giving 33; two columns of 300 in 500 give -50, clamped to 0.
        itemSpacing = Math.max(0, (width - column * itemWidth) / column);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed first so both lists get the new values.
        calculateColumnCount();
        // The null checks cover a change that arrives before onCreateView has built the views.
        if (searchResultView != null) {
            searchResultView.onConfigurationChanged(columnCount, itemSpacing);
        }
        if (homePageList != null) {
            homePageList.onConfigurationChanged(columnCount, itemSpacing);
        }
        // Dropped because they captured the old header height; the show and hide methods build new
        // sets.
        showAnimatorSet = null;
        hideAnimatorSet = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dropPopupWindow != null) {
            // Dismissed and cleared so the window does not outlive the fragment.
            dropPopupWindow.dismiss();
            dropPopupWindow = null;
        }
        if (categoryPopup != null) {
            categoryPopup.destory();
        }
        // Views may be null if onCreateView never ran, hence the checks.
        if (categoryView != null) {
            categoryView.onDestory();
        }
        if (homePageList != null) {
            homePageList.onDestory();
        }
        if (searchResultView != null) {
            searchResultView.onDestroy();
        }
        // The binder is created in onCreate, so it exists even when no view was built.
        ResourceCleaner.removeImagePoolBinder(imageBinder);
    }
}
