/*
 * Shows search results as a grid fed by a paging list data logic. onViewCreated reads the
 * arguments to pick parameter or URL mode, builds the request, image binder, adapter and data
 * logic, wires the listener classes, and loads the first page. Those listeners change
 * searchRequest, its sort or its filter map and then call reloadList, which hands the request
 * matching the current mode to the data logic and restarts from page one. onResume and onPause
 * resume and pause image downloads. onDestroy detaches listeners and tears down the pop-up
 * windows, business, image binder and data logic.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.SearchGoodsBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.search.helper.SearchGoodsResultGridAdapter;
import com.taobao.apad.search.helper.SearchWithUrlConnectHelper;
import com.taobao.apad.search.ui.SearchGoodsViewStartListener;
import com.taobao.apad.search.ui.SearchGoodsFirstPageSuccessListener;
import com.taobao.apad.search.ui.SearchGoodsPageSuccessListener;
import com.taobao.apad.search.ui.SearchGoodsDataErrorListener;
import com.taobao.apad.search.ui.SearchGoodsPageFailureListener;
import com.taobao.apad.search.ui.SearchGoodsViewEndListener;
import com.taobao.apad.search.view.CustomRichSimulateGridListView;
import com.taobao.apad.search.view.SearchHintButton;
import com.taobao.apad.search.view.SearchSortView;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.taobao.apad.view.SearchBox;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XListRichViewLogicSettings;
import com.veltara.framework.handler.XListLogicBinder;
import com.veltara.framework.handler.XListLogicCallbackImpl;
import com.veltara.injector.InjectView;
import com.veltara.utils.Parameter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;

import cyvolor.search.goods.SearchGoodsListRequest;
import cyvolor.search.goods.SearchGoodsListWithUrlRequest;
import cyvolor.search.goods.SearchGoodsListWithUrlResponse;

@PageConfig(title = R.string.pt_search, utName = R.string.ut_searchitemlist)
public class SearchGoodsFragment extends BaseFragment {

    /**容器的桌面模式**/
    public static int MODE_LIST = 0;
    /**
     * switchDisplayMode only acts on MODE_GRID; any other value is recorded in displayMode and
     * nothing else changes.
     */
    public static int MODE_GRID = 1;

    /**
     * The parameter-mode request. It is public and SearchBoxListener2 replaces it on every new
     * query, so other code should read this field each time rather than keep a reference.
     */
    public SearchGoodsListRequest searchRequest;
    /**
     * Used instead of searchRequest when searchMode is Url; SearchSortClickListener sets the sort
     * on both so either mode picks it up.
     */
    SearchGoodsListWithUrlRequest urlSearchRequest;
    /**
     * The last filter map delivered to SearchCompleteCallback, applied onto searchRequest by
     * reflection.
     */
    HashMap<String, String> params;

    @InjectView(R.id.category_sort_location_container)
    RelativeLayout container;

    public int displayMode;//当前显示模式

    @InjectView(R.id.search_hotwords)
    private SearchHintButton hintButton;

    @InjectView(R.id.category)
    TextView categoryButton;

    @InjectView(R.id.filter)
    TextView filterButton;

    @InjectView(R.id.location)
    TextView locationButton;

    //grid mode
    @InjectView(R.id.search_items_grid)
    public CustomRichSimulateGridListView gridView;
    @InjectView(R.id.search_sort_view)
    public SearchSortView sortView;
    @InjectView(R.id.search_goodsdetail_loadpage)
    public LoadPage loadPage;

    /**
     * Also used as the log tag by SearchItemClickListener.
     */
    String TAG = "SearchGoodsFragment";
    SearchBox searchBox;
    ImagePoolBinder imageBinder;

    /**
     * Passed to the list settings only in URL mode; parameter mode passes null instead.
     */
    SearchWithUrlConnectHelper connectHelper = new SearchWithUrlConnectHelper(SearchGoodsListWithUrlResponse.class,
            SearchGoodsBusiness.BASE_URL);

    /**
     * Chosen in onViewCreated by comparing the KEY_SEARCH_MODE argument with the constant's name,
     * so only the exact string Url selects URL mode.
     */
    public static enum SearchMode {
        Parameter,
        Url
    }

    /**
     * Remains Parameter when the fragment has no arguments.
     */
    SearchMode searchMode = SearchMode.Parameter;

    SearchGoodsBusiness business = new SearchGoodsBusiness();
    /**
     * Null until onViewCreated builds it. The listener classes call nextPage on it to load more,
     * and reloadList clears it before refetching.
     */
    public ListDataLogic listDataLogic = null;
    SearchGoodsResultGridAdapter gridAdapter = null;

    /**
     * Passed to switchDisplayMode when the view is created.
     */
    int scrollPosition = 0;
    /**
     * Null until the first filter click. Each click replaces it, which is why every dismiss or
     * destroy site checks it for null.
     */
    FilterWindow filterWindow = null;

    /**
     * Supplies the sort string for each SearchSortView button. The same strings are what
     * SearchSortClickListener compares tags against and writes into the requests.
     */
    class GoodsSortKeys implements SearchSortView.SortKeys {

        private GoodsSortKeys() {
        }

        @Override
        public String getPopulateDecreaseKey() {
            // Also the fallback sort when the request has no sort of its own.
            return "_coefp";
        }

        @Override
        public String getCreditDecreaseKey() {
            return "_ratesum";
        }

        @Override
        public String getPriceIncreaseKey() {
            return "bid";
        }

        @Override
        public String getPriceDecreaseKey() {
            return "_bid";
        }

        @Override
        public String getSalesDecreaseKey() {
            return "_sale";
        }

        @Override
        public String getNewGoodsKey() {
            return null;
        }

    }

    /**
     * Shared by configureViews, onViewCreated and SearchSortClickListener, so all of them see the
     * same key strings.
     */
    GoodsSortKeys sortKeys = new GoodsSortKeys();

    /**
     * Null until setAuctionTag is called; both auction-tag listeners copy it into searchRequest.
     */
    String auctionTag = null;

    /**
     * Static accessor that lets classes outside this one reach the private hint button.
     */
    public static SearchHintButton getHintButton(SearchGoodsFragment searchGoodsFragment) {
        return searchGoodsFragment.hintButton;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setAuctionTag(SearchGoodsFragment searchGoodsFragment, String auctionTag) {
        searchGoodsFragment.auctionTag = auctionTag;
        return auctionTag;
    }

    /**
     * Hands out the private AuctionTagClickListener so other code can attach it to a view.
     */
    public static View.OnClickListener getAutoTagClickListener(SearchGoodsFragment searchGoodsFragment) {
        return searchGoodsFragment.autoTagClickListener;
    }

    /**
     * Built during field initialisation with this; its constructor only stores the reference, so
     * the incomplete fragment is not used yet.
     */
    private View.OnClickListener autoTagClickListener = new AuctionTagClickListener(this);

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new AuctionTagCheckListener(this);

    /**
     * One instance is shared by the category, filter and location windows, so every window reports
     * through SearchCompleteCallback.
     */
    CompleteCallback filterCallback = new SearchCompleteCallback(this);

    /**
     * Package-visible entry point for SearchCompleteCallback.
     */
    void applyParams(HashMap<String, String> params, SearchGoodsListRequest request) {
        applyParamsInternal(params, request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // clearListeners runs first, clearing business and detaching the grid and sort listeners,
        // before the resources those listeners use are released.
        clearListeners();
        if (business != null) {
            business.destroy();
        }

        if (imageBinder != null) {
            imageBinder.pauseDownload();
            imageBinder.recycle();
            imageBinder.destroy();
        }

        if (gridView != null) {
            gridView.setOnItemClickListener(null);
            gridView.setOnItemLongClickListener(null);
        }

        if (sortView != null) {
            sortView.setOnSortClickListener(null);
        }

        if (!CategoryWindow.isEmpty()) {
            CategoryWindow.getCategoryWindow(getActivity()).destory();
        }

        if (filterWindow != null) {
            filterWindow.destory();
        }

        if (!LocationWindow.isEmpty()) {
            LocationWindow.getLocationWindow(getActivity()).destory();
        }

        // Nulling the field makes onHiddenChanged skip the search box after destruction.
        searchBox = null;
        super.onDestroy();

        // listDataLogic is still null if the view was never created. clear is wrapped so that a
        // failure there is logged and destroy still runs.
        if (null != listDataLogic) {
            try {
                listDataLogic.clear();
            } catch (Exception e) {
                TaoLog.Loge(SearchGoodsFragment.this.getClass().getSimpleName(), "searchGoodsLD.clear() error:" + e.toString());

            }
            listDataLogic.destroy();
        }

        // Only a request to the VM to collect garbage; it may do nothing.
        System.gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached as soon as the view goes away; onDestroy repeats this, and its
        // null checks allow that.
        clearListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root the layout's own root layout parameters are not applied, and container
        // is ignored.
        return inflater.inflate(R.layout.search_goods_list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        TaoLog.Logd(TAG, "on resume");
        // Relies on onViewCreated, which runs before onResume, having built imageBinder.
        imageBinder.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        TaoLog.Logd(TAG, "on pause");
        imageBinder.pauseDownload();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Fresh request objects and an empty map are made on every view creation, so no filters
        // carry over from an earlier view.
        searchRequest = new SearchGoodsListRequest();
        urlSearchRequest = new SearchGoodsListWithUrlRequest();
        params = new HashMap<String, String>();
        Bundle args = getArguments();

        // With no arguments the fragment stays in parameter mode with no query set.
        if (null != args) {
            String mode = args.getString("KEY_SEARCH_MODE");
            // For example, KEY_SEARCH_MODE Url loads from KEY_SEARCH_URL; null or any other string
            // takes the query from KEY_SEARCH_WORD.
            if (SearchMode.Url.toString().equals(mode)) {
                searchMode = SearchMode.Url;
                urlSearchRequest.setUrl(args.getString("KEY_SEARCH_URL"));
            } else {
                searchMode = SearchMode.Parameter;
                searchRequest.setQ(args.getString("KEY_SEARCH_WORD"));
            }
        }

        // The binder name is derived from the request's class name; its other arguments are passed
        // as they stand.
        imageBinder = new ImagePoolBinder(searchRequest.getClass().getSimpleName() + "ImageBinder",
                APadApplication.getInstance(),
                1,
                0);

        gridAdapter = new SearchGoodsResultGridAdapter(getActivity(),
                R.layout.search_goods_result_grid_item);

        XListRichViewLogicSettings xListSettings = new XListRichViewLogicSettings();
        xListSettings.application = APadApplication.getInstance();
        xListSettings.setImageBinder(imageBinder);
        xListSettings.setListRichView(gridView);
        xListSettings.setAdapter(gridAdapter);
        // The settings and the data logic below are built from whichever request matches
        // searchMode, so the two stay consistent.
        xListSettings.setConnectorHelper(SearchMode.Url == searchMode ? connectHelper : null);
        listDataLogic = business
                .buildListDataLogic(SearchMode.Url == searchMode ? urlSearchRequest : searchRequest, xListSettings);
        // A fresh Parameter is given to the data logic before any page is requested.
        listDataLogic.setParam(new Parameter());
        // KEY_SEARCH_WORD is read even in URL mode, but configureViews hides the search box then.
        configureViews(args != null ? args.getString("KEY_SEARCH_WORD") : null);
        registerListeners();
        if (searchRequest != null) {
            //初始化搜索排序
            if (searchRequest.getSort() != null && !searchRequest.getSort().trim().isEmpty())
                sortView.changeSort(searchRequest.getSort());
            else
                sortView.changeSort(sortKeys.getPopulateDecreaseKey());

            // Auto-load stays off until switchDisplayMode has bound the grid and turns it back on.
            // The first page is then requested explicitly by nextPage.
            gridView.enableAutoLoad(false);
            gridView.setDefaultTipBackGroundResource(R.color.TAOBAO_PROGRESSBAR_COLOR);
            switchDisplayMode(MODE_GRID, scrollPosition, null);

            gridView.setClickable(true);
            gridView.setLongClickable(true);
            listDataLogic.nextPage();
            loadPage.showLoading();
        }
    }

    /**
     * Each of the six business listeners receives this fragment and reacts to a stage of the paged
     * request. The button listeners open the pop-up windows, the grid listener opens an item, and
     * the sort listener changes the sort.
     */
    private void registerListeners() {

        business.addListener(new SearchGoodsViewStartListener(this));
        business.addListener(new SearchGoodsFirstPageSuccessListener(this));
        business.addListener(new SearchGoodsPageSuccessListener(this));
        business.addListener(new SearchGoodsDataErrorListener(this));
        business.addListener(new SearchGoodsPageFailureListener(this));
        business.addListener(new SearchGoodsViewEndListener(this));
        categoryButton.setOnClickListener(new CategoryClickListener(this));
        filterButton.setOnClickListener(new FilterClickListener(this));
        locationButton.setOnClickListener(new LocationClickListener(this));
        gridView.setOnItemClickListener(new SearchItemClickListener(this));
        sortView.setOnSortClickListener(new SearchSortClickListener(this));
    }

    /**
     * Every target is null-checked because this runs from both onDestroyView and onDestroy.
     */
    private void clearListeners() {
        if (business != null) {
            business.clear();
        }

        if (gridView != null) {
            gridView.setOnItemClickListener(null);
            gridView.setOnItemLongClickListener(null);
        }

        if (sortView != null) {
            sortView.setOnSortClickListener(null);
        }
    }

    /**
     * The search box is borrowed from the current navigation bar. When there is none, searchBox
     * stays null and no SearchBoxListener2 is installed. URL mode hides both the box and the
     * category button; parameter mode shows them and fills in the query.
     */
    private void configureViews(String query) {

        sortView.setSortKey(sortKeys);
        gridView.setColoumnNum(gridAdapter.getCurrentColumns());
        gridView.setSelectorEnable(false);
        gridView.setDivider(null);
        gridView.setHorizontalSpacing(0);
        gridView.setHorizontalPadding(0);
        gridView.setCacheColorHint(0);
        gridView.setVerticalScrollBarEnabled(true);
        gridView.enablePageIndexTip(false);
        gridView.setPressedColor(APadApplication.getInstance().getResources()
                .getColor(R.color.TAOBAO_GRID_CELL_PRESSED_COLOR));
        gridView.enableDefaultTip(false);

        if (XRouter.getCurrentNavigationBar() != null) {
            searchBox = XRouter.getCurrentNavigationBar().getSearchBox();
            searchBox.searchType = 1;
            if (searchMode == SearchMode.Url) {
                searchBox.setVisibility(View.GONE);
                categoryButton.setVisibility(View.GONE);
            } else {
                searchBox.setVisibility(View.VISIBLE);
                searchBox.setKeyWords(query);
                categoryButton.setVisibility(View.VISIBLE);
            }
            searchBox.hide();
            searchBox.setOnSearchListener(new SearchBoxListener2(this));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Returns early when another page is in front; a null current page still goes on to
        // relayout.
        if (XRouter.getCurrentPage() != null && XRouter.getCurrentPage() != this) {
            return;
        }

        // The column count is recomputed for the new orientation. Open windows are dismissed but
        // kept, unlike a new search, which destroys them.
        gridAdapter.setSreenOrientation(newConfig.orientation);
        gridView.setColoumnNum(gridAdapter.getCurrentColumns());
        if (!CategoryWindow.isEmpty()) {
            CategoryWindow.getCategoryWindow(getActivity()).dismiss();
        }

        if (filterWindow != null) {
            filterWindow.dismiss();
        }

        if (!LocationWindow.isEmpty()) {
            LocationWindow.getLocationWindow(getActivity()).dismiss();
        }

        System.gc();
    }

    /**
     * Shows loading, points the data logic at the request for the current mode, then clears the
     * loaded items and fetches page one. A ConcurrentModificationException during that is logged
     * and swallowed, which leaves the list as it was.
     */
    final void reloadList() {
        loadPage.showLoading();
        business.resetListDataLogicRequest(gridView,
                searchMode == SearchMode.Url ? urlSearchRequest : searchRequest, listDataLogic);

        try {
            if (listDataLogic != null) {
                listDataLogic.clear();
                listDataLogic.nextPage();
            }
        } catch (ConcurrentModificationException e) {
            TaoLog.Logw("SearchGoodsFragment",
                    "SearchGoodsLogic is error " + e);
        }
    }

    // Applies each filter entry through the request's matching "setXxx(String)" method
    @SuppressLint("DefaultLocale")
    private void applyParamsInternal(HashMap<String, String> params, SearchGoodsListRequest request) {
        // The request is reset before the loop, so afterwards it holds only the values in this
        // map.
        request.resetParams();
        for (Map.Entry<String, String> filter : params.entrySet()) {
            if (null != filter.getKey()) {
                // For example, key price becomes setPrice; an empty key makes substring(0, 1)
                // throw, and no catch here handles that.
                String methodname = "set" + filter.getKey().substring(0, 1).toUpperCase() + filter.getKey().substring(1);
                Method method = null;
                try {
                    // getMethod finds only public methods taking exactly one String. A key with no
                    // such setter is logged and skipped, and the loop continues.
                    method = request.getClass().getMethod(methodname, String.class);

                } catch (SecurityException e) {
                    TaoLog.Loge("searchFragment", e.getMessage());
                } catch (NoSuchMethodException e) {
                    TaoLog.Loge("searchFragment", e.getMessage());
                }
                if (null != method && null != request) {
                    try {
                        // The entry's value is passed as is, including null; errors raised by the
                        // setter are logged per entry.
                        method.invoke(request, filter.getValue());
                    } catch (IllegalArgumentException e) {
                        TaoLog.Loge("searchFragment", e.getMessage());
                    } catch (IllegalAccessException e) {
                        TaoLog.Loge("searchFragment", e.getMessage());
                    } catch (InvocationTargetException e) {
                        TaoLog.Loge("searchFragment", e.getMessage());
                    }
                }
            }
        }

    }

    @Override
    public void onCreateOptionsItem(NavigationBar navBar) {
        // Adds a navigation item that opens the conversation page, plus a More menu with the
        // pickup entry made visible.
        navBar.addItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(new WangWangClickListener2(this));

        More more = new More(getActivity());
        more.findItem(R.id.menu_pickup).setVisible(true);
        navBar.setMoreView(more);
    }

    /**
     * Groups an image view with its URL and a Bundle; the fields are set once in the constructor
     * and only read after that.
     */
    class ImageItem {
        private View imgView;
        private String imgUrl;
        private Bundle bundle;

        public ImageItem(View viewImg, String imgUrl, Bundle bundle) {
            this.imgView = viewImg;
            this.imgUrl = imgUrl;
            this.bundle = bundle;
        }

        public View getImgView() {
            return imgView;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (searchBox != null) {
            // The borrowed search box is hidden or shown together with this fragment.
            searchBox.hideFromWindow(hidden);
        }
        // When shown again, the columns are recomputed from the current orientation. This covers
        // rotations that onConfigurationChanged may have skipped while another page was current.
        if (!hidden && null != gridAdapter && null != gridView) {
            gridAdapter.setSreenOrientation(getResources().getConfiguration().orientation);
            gridView.setColoumnNum(gridAdapter.getCurrentColumns());
        }

        super.onHiddenChanged(hidden);
    }

    public void switchDisplayMode(int displayMode, int scrollPosition, final ImageItem imgItem) {

        // The method returns before recording the mode if the injected views are missing.
        if (null == container || null == gridView)
            return;
        this.displayMode = displayMode;

        if (displayMode == MODE_GRID) {
            // The adapter is set and the grid is bound to the data logic with a callback built on
            // the request for the current mode. Only then are the scroll position restored and
            // auto-load enabled.
            listDataLogic.setAdapter(gridAdapter);
            XListLogicBinder.bindDataLogicToListView(gridView,
                    listDataLogic,
                    new XListLogicCallbackImpl(business, listDataLogic,
                            SearchMode.Url == searchMode ? urlSearchRequest : searchRequest));
            gridView.setSelection(scrollPosition);
            gridView.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            gridView.enableAutoLoad(true);

        }
    }
}
