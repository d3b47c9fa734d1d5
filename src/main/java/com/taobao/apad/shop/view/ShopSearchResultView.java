/*
 * Shows a shop's item search results as a pull-to-refresh grid with a sort bar, a total count and
 * a loading or error page. prepare builds the adapter, grid and sort defaults;
 * requestSearchResultData then registers the business listeners and creates the ListDataLogic that
 * pages through results using the single shared searchRequest2. Category changes, keyword searches
 * and pull-down refreshes all edit searchRequest2 and go through loadData, which clears the list
 * and requests it again. isSameQuery lets a repeat of the current conditions just refresh the
 * adapter instead. Results arrive as events at the inner listener classes, which switch the grid,
 * sort view and load page between states.
 */
package com.taobao.apad.shop.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.listview.ListRichView;
import android.taobao.listview.RichSimulateGridListView;
import android.taobao.util.TaoLog;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.shop.helper.ShopItemGridAdapter;
import com.taobao.apad.view.LoadPage;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XListRichViewLogicSettings;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;
import com.veltara.injector.InjectView;
import com.veltara.injector.SimpleInjector;
import com.veltara.utils.Parameter;

import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListRequest;

import unnamed.UtLogger;
import unnamed.ResourceCleaner;
import unnamed.ApiEventLogHelper;
import unnamed.PageParamConfigurer;
import unnamed.ShopFragment2;
import unnamed.ShopSearchResultItemClickListener;
import unnamed.ShopSearchResultScrollListener;
import unnamed.ShopSearchSortClickListener;
import unnamed.ShopSearchRetryClickListener;
import unnamed.ShopInfo;

/**
 * setCategory and prepare must both run before any load, because loadData and the page-success
 * handler use categoryView, and requestSearchResultData uses the adapter, binder and seller id
 * without null checks.
 */
public class ShopSearchResultView extends LinearLayout {

    /**
     * The fields marked InjectView are bound from the inflated root view by the injector call in
     * initViews. The rest of the class uses them without null checks, so that call must stay ahead
     * of any use.
     */
    @InjectView(R.id.shop_sortView)
    // 排序视图
    SortView                                    sortView;

    @InjectView(R.id.shop_gridView)
    // 数据视图
    public RichSimulateGridListView             gridListView;

    @InjectView(R.id.shop_loadPage)
    // 加载等待页面
    public LoadPage                             loadPage;

    @InjectView(R.id.search_tip_layout)
    // 搜索提示
    View                                        tipView;

    @InjectView(R.id.total_text)
    // 总数提示文字
    TextView                                    totalTextView;

    @InjectView(R.id.total_nums)
    // 总数
    TextView                                    totalNumView;

    /**
     * Cached once in initViews and used for every tip and error string.
     */
    private Resources                           resources;

    // ////相关对象
    // 商品列表
    private ListDataLogic listDataLogic;

    // 搜索请求
    private ComTaobaoSearchApiGetShopItemListRequest searchRequest2;

    // 商品列表显示UI
    private ShopItemGridAdapter                 itemAdapter;
    /**
     * Set only through setCategory. loadData reads its loaded flag without a null check, so it
     * must be set before the first load.
     */
    private ShopCategoryView                    categoryView;
    // //变量
    // 是否搜索关键字模式
    private boolean                             isSearchMode           = false;

    // 是否跳过排序检测
    private boolean                             mNeedSkipCheckSort     = false;
    // 是否需要回滚顶部
    private boolean                             needScrollTop          = false;

    /**
     * Created in initViews. requestSearchResultData adds listeners to it, and onDestroy passes it
     * to ResourceCleaner.
     */
    private ShopBusiness                        shopBusiness;
    // 商家ID
    private String                              sellerId;

    /**
     * Kept as a string. It is parsed to a long only when the request is built, and it is also
     * written into error reports.
     */
    private String                              shopId;

    /**
     * Comes from prepare and is passed into the list settings in requestSearchResultData.
     */
    private ImagePoolBinder                     imageBinder;
    // SortView对应的排序key
    private SortKeys                            sortKeys               = new SortKeys();

    /**
     * Attached to the grid in setupGrid. A pull-down gesture reloads through loadData.
     */
    private PullRefreshListener                 refreshListener        = new PullRefreshListener();

    // 是否是加载更多
    private boolean                             isAutoLoad             = false;

    // 是否是下拉刷新
    private boolean                             isRefleshData          = false;

    // 当前页号
    private int                                 gPageNum               = 0;

    // loadData请求时间戳
    private long                                loadDataStartPoint     = 0;

    // 当前的排序条件时间戳
    private long                                requestDataStartPoint  = 0;

    // 记录当前grid的columns
    private int                                 currentGridColumns     = 0;

    /**
     * Created with this view at field initialization and attached to the grid in
     * bindGridListeners. The sort listener below is registered at the end of prepare.
     */
    private AbsListView.OnScrollListener        scrollListener         = new ShopSearchResultScrollListener(this);

    private SortView.OnSortClickListener        sortClickListener      = new ShopSearchSortClickListener(this);

    // 重试按钮点击
    View.OnClickListener                        retryClickListener     = new ShopSearchRetryClickListener(this);

    public ShopFragment2.ScrollListener         pageListener;

    /**
     * Every constructor calls initViews, so the layout, injected views, business object and
     * request exist as soon as construction ends.
     */
    public ShopSearchResultView(Context context) {
        super(context);
        initViews();
    }

    public ShopSearchResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShopSearchResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Must be called before anything reaches loadData or a page-success event, since both read
     * categoryView.loaded.
     */
    public void setCategory(ShopCategoryView categoryView) {
        this.categoryView = categoryView;
    }

    // 初始化布局
    private void initViews() {
        // The layout is inflated with attachToRoot set to false and then added explicitly, so its
        // root becomes a child of this LinearLayout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.shop_search_result_view,
                                                                  this,
                                                                  false);
        addView(rootView);

        // IOC注入
        SimpleInjector.injectViewMembers(this, rootView);

        // One business object serves the view for its whole life. Listeners are added to it later,
        // not here.
        shopBusiness = new ShopBusiness();
        resources = getResources();
        // 设置初始值
        searchRequest2 = new ComTaobaoSearchApiGetShopItemListRequest();
        // The request starts with an empty keyword. isSameQuery therefore treats a later empty
        // query as the same keyword, since "".equals("") makes isSameKey true.
        searchRequest2.setQ("");
    }

    /**
     * shop must be non-null. Call this before requestSearchResultData, which relies on the
     * adapter, image binder and ids set here.
     */
    public void prepare(ShopInfo shop, int gridColumn, int gridSpace, ImagePoolBinder binder) {
        sellerId = shop.getSellerId();
        shopId  = shop.getId();
        imageBinder = binder;
        itemAdapter = new ShopItemGridAdapter(APadApplication.getInstance(),
                R.layout.shop_grid_item);

        // Both ids are compared as strings. A match on either one sets a flag on the adapter.
        if ("107922698".equals(shopId) || "1917047079".equals(sellerId)) {
            itemAdapter.isAppleStore = true;
        }

        setupGrid(gridColumn, gridSpace);
        bindGridListeners();
        sortView.setSortKey(sortKeys);
        // A non-blank sort already on the request is shown in the sort view. Otherwise the view
        // starts on the popularity key "coefp" from SortKeys.
        if (searchRequest2.getSort() != null && !searchRequest2.getSort().trim().isEmpty()) {
            sortView.changeSort(searchRequest2.getSort());
        } else {
            sortView.changeSort(sortKeys.getPopulateDecreaseKey());
        }

        bindGridListeners();
        // The sort click listener is registered only after the initial sort key has been applied.
        sortView.setOnSortClickListener(sortClickListener);
    }
    
    /**
     * 请求dataLogic
     */
    public void requestSearchResultData() {
        // 监听相关事件
        addBusinessListeners();
        // A new settings object is built on each call and handed, together with the adapter and
        // grid, to the data logic.
        XListRichViewLogicSettings settings = new XListRichViewLogicSettings();
        PageParamConfigurer.initBaseParameter(settings);
        settings.setImageBinder(imageBinder);
        // 设置adapter到listrichview
        settings.setListRichView(gridListView);
        settings.application = APadApplication.getInstance();
        settings.setAdapter(itemAdapter);

        // 发起请求
        if (searchRequest2 != null && gridListView != null) {
            // The seller id is written as uid each time, so the values from the latest prepare are
            // used.
            searchRequest2.setUid(sellerId);
            // 设置shopId
            if (shopId != null) {
                // If the shop id is not numeric, the error is logged and setShopId is skipped. The
                // request is still issued.
                try {
                    searchRequest2.setShopId(Long.parseLong(shopId));
                } catch (Exception e) {
                    TaoLog.Loge("ShopSearchResultView", "parsing error, shopId:" + shopId);
                }
            }
            // getListDataLogic ties the shared request and settings together. Auto-load stays off
            // until the first PageSuccessEvent turns it back on, and nextPage starts the first
            // fetch.
            TaoLog.Logi("ShopSearchResultView", "Do getListDataLogic!");
            // 初始化DataLogic
            listDataLogic = shopBusiness.getListDataLogic(searchRequest2, settings);
            // 初始化请求的参数
            listDataLogic.setParam(new Parameter());
            // 暂不自动加载
            gridListView.enableAutoLoad(false);
            // 第一次加载数据
            listDataLogic.nextPage();
        }
    }

    /**
     * 用户修改了左侧类别
     */
    public void onCategoryChanged(String catName, String catId, String queryKey) {
        // The counters are reset to zero first and stay at zero unless the same-query branch reads
        // a real total.
        int total = 0;

        loadPage.hide();
        // 清掉之前的标记
        String totalTip = resources.getString(R.string.shop_result_total);
        totalTextView.setText(Html.fromHtml(totalTip.replace("?", "" + total)));
        totalNumView.setText(String.valueOf(total));
        // 如果页面已经初始化过
        if (searchRequest2 != null) {
            // In keyword search mode the search tip replaces the total text. Otherwise the total
            // text is shown.
            if (isSearchMode) {
                // 从外界进入无关键字搜索
                tipView.setVisibility(View.VISIBLE);
                totalTextView.setVisibility(View.GONE);
            } else {
                // 普通初始化
                tipView.setVisibility(View.GONE);
                totalTextView.setVisibility(View.VISIBLE);
            }
            // 如果和上次访问的条件一样，则不需要刷新(切换tab同时切换了类别)
            if (isSameQuery(catId, queryKey)) {
                // When the conditions match, no new request is sent: the previous total is reused
                // and the adapter is refreshed. In the other case only catId changes, so an active
                // keyword is kept across category switches.
                if (listDataLogic != null) {
                    // 获取之前搜索的商品总数
                    total = listDataLogic.getTotalNum();
                    // 刷新adapter
                    listDataLogic.refresh();
                }

                // 同时更新总共记录个数
                total = total < 0 ? 0 : total;
                // A negative total is clamped, so -1 is displayed as 0.
                totalTextView.setText(totalTip.replace("?", total + ""));
                totalNumView.setText(String.valueOf(total));
            } else {
                // 显示等待界面
                this.loadPage.showLoading();
                // 刷新搜索条件
                searchRequest2.setCatId(catId);
                // 重新加载数据
                loadData();
            }

        }
    }
    
    /**
     * Unlike onCategoryChanged, this neither hides the load page nor shows loading. Example:
     * request catId null, q "", then doSearch("", "shoes"): isEmptyCat is true but the keys
     * differ, so both catId and q are set, search mode turns on and loadData runs.
     */
    public void doSearch(String catId, String query) {
        int total = 0;
        // 清掉之前的标记
        String totalTip = resources.getString(R.string.shop_result_total);
        totalTextView.setText(totalTip.replace("?", "" + total));
        totalNumView.setText(String.valueOf(total));
        // 如果和上次访问的条件一样，则不需要刷新(切换tab同时切换了类别)
        if (isSameQuery(catId, query)) {
            if (listDataLogic != null) {
                // 获取之前搜索的商品总数
                total = listDataLogic.getTotalNum();
                // 刷新adapter
                listDataLogic.refresh();
            }

            // 同时更新总共记录个数
            total = total < 0 ? 0 : total;
            totalTextView.setText(totalTip.replace("?", total + ""));
            totalNumView.setText(String.valueOf(total));
        } else {
            // 显示搜索提示
            tipView.setVisibility(View.VISIBLE);
            // The search tip replaces the total line until a category change outside search mode
            // brings the total back.
            totalTextView.setVisibility(View.GONE);
            
            // 刷新搜索条件
            searchRequest2.setCatId(catId);
            searchRequest2.setQ(query);
            this.isSearchMode = true;
            // 重新加载数据
            loadData();
        }
    }

    /**
     * No load happens here. The skip flag makes the next isSameQuery return false, so the
     * following category change reloads even when the category id matches.
     */
    public void clearSearch() {
        isSearchMode  = false;
        mNeedSkipCheckSort = true;
        searchRequest2.setQ("");
    }
    
    /**
     * Only the grid's column count and spacing change. currentGridColumns is left as it is.
     */
    public void onConfigurationChanged(int gridColumn, int gridSpace) {
        gridListView.setColoumnNum(gridColumn);
        gridListView.setHorizontalSpacing(gridSpace);
    }

    public void scrollToTop() {
        if (gridListView != null) {
            gridListView.setSelection(0);
        }
    }

    /**
     * itemAdapter is null when prepare never ran, which is why it is guarded.
     */
    public void onDestroy() {
        ResourceCleaner.removeListener(shopBusiness);
        if (itemAdapter != null) {
            itemAdapter.destroy();
        }
    }

    /**
     * Shared reload path for category changes, keyword searches, pull-down refreshes and
     * reloadData.
     */
    private void loadData() {
        // 进入数据加载，关闭默认TIP
        gridListView.enableDefaultTip(false);

        // Clearing the skip flag here means only the first comparison after clearSearch is forced
        // to differ.
        mNeedSkipCheckSort = false;

        // The category view loads lazily on the first reload that finds it unloaded.
        if (!categoryView.loaded) {
            categoryView.initData(shopId, sellerId);
        }

        // The request must be rebound before clear and refresh, so that the fetch uses the catId
        // and keyword just set.
        bindRequest(listDataLogic, searchRequest2);

        // If requestSearchResultData has not run, listDataLogic is null and only the request
        // fields change; nothing is fetched. Otherwise the list is cleared, a scroll-to-top is
        // queued, and the grid is hidden until the success handler shows it again.
        if (listDataLogic != null) {
            UtLogger.clickView("Search", R.string.ut_shop);
            // 清除状态
            listDataLogic.clear();
            // 加载完成后回滚顶部
            needScrollTop = true;
            // 列表不可见
            gridListView.setVisibility(View.GONE);
            // 重新请求数据
            listDataLogic.refresh();
        }

    }

    /**
     * Both arguments are null-checked, so a call made before the data logic exists does nothing.
     */
    private void bindRequest(ListDataLogic listDataLogic, XRequest searchRequest) {
        if (listDataLogic != null && searchRequest != null) {
            listDataLogic.setRequest(searchRequest);
        }
    }

    /**
     * The rotate drawable and inflated progress bar become the pull-down indicator. The refresh
     * listener then routes that gesture to loadData.
     */
    private void setupGrid(int gridColumn, int gridSpace) {
        Drawable indicator = resources.getDrawable(R.drawable.default_ptr_rotate);

        // Inflated with no parent, so the progress bar is handed unattached to enableDownRefresh.
        ProgressBar progress = (ProgressBar) inflate(getContext(),
                                                     R.layout.refreshview_search_view_progress,
                                                     null);
        TaoLog.Logw("ShopSearchResultView", "grid columns:" + gridColumn);
        gridListView.enableDownRefresh(true, indicator, progress);
        gridListView.setonRefreshListener(refreshListener);
        gridListView.setColoumnNum(gridColumn);
        gridListView.setSelectorEnable(false);
        gridListView.setDivider(null);
        gridListView.setHorizontalSpacing(gridSpace);
        gridListView.setCacheColorHint(0);
        gridListView.setVerticalScrollBarEnabled(true);
     // 隐藏在上部的pageindex提示
        gridListView.enablePageIndexTip(false);
    }

    /**
     * prepare calls this twice. Each call installs a new item-click listener, which replaces the
     * previous one.
     */
    private void bindGridListeners() {
        gridListView.setClickable(true);
        gridListView.setOnItemClickListener(new ShopSearchResultItemClickListener(this));

        gridListView.setLongClickable(true);

        gridListView.setOnScrollListener(scrollListener);
    }

    // 判断搜索条件，当且仅当两个条件都为空时，视为全部搜索
    private boolean isSameQuery(String currentCatId, String currentQuery) {
        // 如果之前由关键字搜索的则不刷新，有可能全部也给过关键字搜索
        if (mNeedSkipCheckSort == false) {
            // currentQuery must be non-null because it is dereferenced. Example: arguments ("12",
            // "") against request catId "12" and q "" give isSameCat and isSameKey, so the result
            // is true. Arguments ("", "") against catId "12" match neither category test, so the
            // result is false.
            boolean isEmptyCat = (currentCatId == null || currentCatId.equals(""))
                                 && (searchRequest2.getCatId() == null || searchRequest2.getCatId()
                                                                                       .equals(""));
            boolean isSameCat = currentCatId != null && currentCatId.equals(searchRequest2.getCatId());

            boolean isEmptyKey = (currentQuery.equals("") && searchRequest2.getQ() == null);
            boolean isSameKey = currentQuery.equals(searchRequest2.getQ());
            // The category and the keyword must each match, either because both sides are empty or
            // because they are equal.
            if ((isEmptyCat || isSameCat) && (isEmptyKey || isSameKey)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Set by clearSearch, this branch forces a reload however the conditions compare.
            return false;
        }

    }

    /**
     * Each call adds a fresh set of six listeners to shopBusiness, one for each event type handled
     * below.
     */
    private void addBusinessListeners() {
        TaoLog.Logi("ShopSearchResultView","addListenerForShopBusiness");
        shopBusiness.addListener(new ShopItemBizPageSucessEventListener());
        shopBusiness.addListener(new ShopItemBizDataErrorEventListener());
        shopBusiness.addListener(new ShopItemBizPageFailureEventListener());
        shopBusiness.addListener(new ShopItemBizViewEndEventListener());
        shopBusiness.addListener(new ShopItemBizFailureEventListener());
        shopBusiness.addListener(new ShopItemBizErrorEventListener());
    }


    /**
     * 默认的排序key
     */
    public class SortKeys implements SortView.SortKeys {

        /**
         * Package-private, so outside code reaches the instance through getSortKeys.
         */
        SortKeys() {
        }

        @Override
        public String getCreditDecreaseKey() {
            // No key is supplied for credit sorting.
            return null;
        }

        @Override
        public String getPriceDecreaseKey() {
            // The descending price key is the ascending key "bid" with a leading underscore.
            return "_bid";
        }

        @Override
        public String getPriceIncreaseKey() {
            return "bid";
        }

        @Override
        public String getPopulateDecreaseKey() {
            // prepare uses this key as the default when the request has no sort.
            return "coefp";
        }

        @Override
        public String getSalesDecreaseKey() {
            return "hotsell";
        }

		@Override
		public String getNewGoodsKey() {
			return "oldstarts";
		}

    }
    
    // APIEvent.ErrorEvent
    class ShopItemBizErrorEventListener implements IBusinessListener<APIEvent.ErrorEvent> {
        /**
         * On an API error, the event is logged and the load page shows the network tip with a
         * retry button.
         */
        @Override
        @Happen(stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent event) {
            TaoLog.Loge("ShopSearchResultView", ApiEventLogHelper.makeLogInfo(event));
            loadPage.showError(LoadPage.errorIcon9, resources.getString(R.string.shop_wifi_tip),
                               resources.getString(R.string.shop_retry), retryClickListener);
        }
    }

    // APIEvent.FailureEvent
    class ShopItemBizFailureEventListener implements IBusinessListener<APIEvent.FailureEvent> {
        /**
         * A failure is also reported through UtLogger, with detail in the form
         * shopId/sellerId:apiCode, for example "5/7:CODE".
         */
        @Override
        @Happen(stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event) {
            loadPage.showError(LoadPage.errorIcon3, resources.getString(R.string.shop_request_fail),
                               resources.getString(R.string.shop_retry), retryClickListener);
            TaoLog.Loge("ShopSearchResultView", ApiEventLogHelper.makeLogInfo(event));
            UtLogger.errorAvailability(R.string.ut_shop, "loadshopinfo_error", "load shop info error", 
            		shopId + "/" + sellerId + ":" + event.getApiCode());
        }
    }

    // LogicEvent.ViewEndEvent
    class ShopItemBizViewEndEventListener implements
                                         IBusinessListener<LogicEvent.ViewEndEvent> {
        /**
         * The default grid tip is turned off only when the logic reports at least one item.
         */
        @Override
        public void onHappen(LogicEvent.ViewEndEvent event) {
            if (listDataLogic != null && listDataLogic.getTotalNum() > 0) {
                gridListView.enableDefaultTip(false);
            }
        }
    }

    /**
     * LogicEvent.PageFailureEvent
     */
    class ShopItemBizPageFailureEventListener implements
                                              IBusinessListener<LogicEvent.PageFailureEvent> {
        /**
         * The grid's default tip text is set from the application resources before the error page
         * is shown.
         */
        @Override
        @Happen(stopPropagation = true)
        public void onHappen(LogicEvent.PageFailureEvent event) {
            gridListView.setDefaultTipCurrentText(APadApplication.me().getResources().getString(R.string.search_grid_error_tip));
            UtLogger.errorAvailability(R.string.ut_shop, "getgoodslist_error", "failed to get goods-list", 
            		shopId + "/" + sellerId + ":" + event.getApiCode());
            loadPage.showError(LoadPage.errorIcon5,
                               resources.getString(R.string.shop_get_goods_fail),
                               resources.getString(R.string.shop_retry), retryClickListener);
        }
    }

    /**
     * LogicEvent.DataErrorEvent
     */
    class ShopItemBizDataErrorEventListener implements
                                            IBusinessListener<LogicEvent.DataErrorEvent> {
        /**
         * Auto-load is turned off so that no further pages are requested while the error page is
         * up. The next page success turns it back on.
         */
        @Override
        @Happen(stopPropagation = true)
        public void onHappen(LogicEvent.DataErrorEvent event) {
            gridListView.enableAutoLoad(false);
            loadPage.showError(LoadPage.errorIcon5, resources.getString(R.string.shop_request_fail),
                               resources.getString(R.string.shop_retry), retryClickListener);
        }
    }

    /**
     * LogicEvent.PageSuccessEvent
     */
    class ShopItemBizPageSucessEventListener implements
                                            IBusinessListener<LogicEvent.PageSuccessEvent> {
        /**
         * Main success path. It hides the load page, shows the grid, ends any pull-down state and
         * turns auto-load back on.
         */
        @Override
        public void onHappen(LogicEvent.PageSuccessEvent event) {
            TaoLog.Logw("ShopSearchResultView", "PageSuccessEvent");
            
            if (gridListView != null && loadPage != null) {
                loadPage.hide();
                // 显示列表区域
                gridListView.setVisibility(View.VISIBLE);
                // 下拉完成后初始化状态
                gridListView.onRefreshComplete();
                // 重置auto load状态
                gridListView.enableAutoLoad(true);
                
                // The category view gets the overall total as allCount before it loads, so it is
                // seeded from the first result.
                if (!categoryView.loaded) {
                    categoryView.allCount = listDataLogic.getTotalNum();
                    categoryView.initData(shopId, sellerId);
                }

                // 空数据
                if (listDataLogic.getPageDataList() == null
                    || listDataLogic.getPageDataList().size() == 0) {
                    // An empty or missing page list hides both the sort bar and the grid, and the
                    // not-found message appears in their place.
                    sortView.setEnabled(false);
                    sortView.setVisibility(View.GONE);
                    gridListView.setVisibility(View.GONE);
                    // 显示加载错误的界面
                    loadPage.showError(LoadPage.errorIcon5,
                                       resources.getString(R.string.shop_listitem_not_found),
                                       resources.getString(R.string.shop_retry), retryClickListener);

                } else {
                    // With data present, the sort bar is shown and the total is written into both
                    // the template text and the number view.
                    sortView.setEnabled(true);
                    sortView.setVisibility(View.VISIBLE);
                    // 设置total数据
                    String totalTip = resources.getString(R.string.shop_result_total);
                    totalTextView.setText(totalTip.replace("?", "" + listDataLogic.getTotalNum()));
                    totalNumView.setText(String.valueOf(listDataLogic.getTotalNum()));
                    // needScrollTop, set by loadData, is consumed once here: the adapter is
                    // refreshed and the grid scrolls smoothly back to position zero.
                    if (needScrollTop) {
                        needScrollTop = false;
                        listDataLogic.refresh();
                        // 回滚到顶部
                        gridListView.smoothScrollToPosition(0);

                    }
                }

            }
        }
    }


    // 下拉刷新
    class PullRefreshListener implements ListRichView.OnRefreshListener {

        /**
         * The grid calls onRefreshComplete in the page-success handler, which ends the pull-down
         * state this reload starts.
         */
        @Override
        public void onRefresh() {
            TaoLog.Logi("_PullToRefreshLisnter", "onRefresh() --- S ---");
            loadData();
            TaoLog.Logi("_PullToRefreshLisnter", "onRefresh() --- E ---");
        }

    }
    

    /**
     * These static accessors expose private state to code that holds a view reference. The setters
     * store values without any checks.
     */
    public static SortKeys getSortKeys(ShopSearchResultView view) {
        return view.sortKeys;
    }

    public static ComTaobaoSearchApiGetShopItemListRequest getSearchRequest(ShopSearchResultView view) {
        return view.searchRequest2;
    }

    /**
     * Goes through the same loadData path, including the category lazy-load and the scroll-to-top.
     */
    public static void reloadData(ShopSearchResultView view) {
        view.loadData();
    }

    public static ListDataLogic getListDataLogic(ShopSearchResultView view) {
        return view.listDataLogic;
    }

    /**
     * isAutoLoad, isRefleshData, gPageNum and the two timestamps are read and written only through
     * these accessors. No other method in this class uses them.
     */
    public static boolean isLoadingMore(ShopSearchResultView view) {
        return view.isAutoLoad;
    }

    public static void setLoadingMore(ShopSearchResultView view, boolean loading) {
        view.isAutoLoad = loading;
    }

    public static boolean isRefreshing(ShopSearchResultView view) {
        return view.isRefleshData;
    }

    public static void setRefreshing(ShopSearchResultView view, boolean refreshing) {
        view.isRefleshData = refreshing;
    }

    public static int getPageNumber(ShopSearchResultView view) {
        return view.gPageNum;
    }

    public static void setPageNumber(ShopSearchResultView view, int page) {
        view.gPageNum = page;
    }

    public static long getPendingTimestamp(ShopSearchResultView view) {
        return view.loadDataStartPoint;
    }

    public static void setPendingTimestamp(ShopSearchResultView view, long time) {
        view.loadDataStartPoint = time;
    }

    public static long getLastRequestTime(ShopSearchResultView view) {
        return view.requestDataStartPoint;
    }

    public static void setLastRequestTime(ShopSearchResultView view, long time) {
        view.requestDataStartPoint = time;
    }

    /**
     * Stores the column count separately from the grid. onConfigurationChanged does not update
     * this value.
     */
    public static int getGridColumns(ShopSearchResultView view) {
        return view.currentGridColumns;
    }

    public static void setGridColumns(ShopSearchResultView view, int columns) {
        view.currentGridColumns = columns;
    }
}
