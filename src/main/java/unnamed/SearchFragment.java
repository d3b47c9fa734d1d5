/*
 * Runs the search page: a search box above a grid of past searches and a grid of hot keywords,
 * with a chosen keyword forwarded to a goods or shop result page. onViewCreated creates the three
 * network objects, and onActivityCreated attaches their result listeners and sends the first
 * requests. Results return through separate listener classes that use the static bridge methods.
 * Typing, picking a suggestion and tapping either grid all end in openSearch. Login state decides
 * whether history is fetched remotely or built locally, and whether clearing goes to the server.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.taobao.deviceid.DeviceIDManager;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.SearchHistoryBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.search.net.HistoryClearConnection;
import com.taobao.apad.search.net.HistoryClearRequest;
import com.taobao.apad.search.net.HistorySelectRequest;
import com.taobao.apad.search.ui.HistoryClearErrorListener;
import com.taobao.apad.search.ui.HistoryClearFailureListener;
import com.taobao.apad.search.ui.HistoryClearSuccessListener;
import com.taobao.apad.search.ui.HistoryClearSystemMistakeListener;
import com.taobao.apad.search.ui.HotKeyErrorListener;
import com.taobao.apad.search.ui.HotKeyFailureListener;
import com.taobao.apad.search.ui.HotKeySuccessListener;
import com.taobao.apad.search.ui.HotKeySystemMistakeListener;
import com.taobao.apad.search.ui.SearchSuggestErrorListener;
import com.taobao.apad.search.ui.SearchSuggestFailureListener;
import com.taobao.apad.search.ui.SearchSuggestSuccessListener;
import com.taobao.apad.search.ui.SearchSuggestSystemMistakeListener;
import com.taobao.apad.search.net.HotKeyConnection;
import com.taobao.apad.search.net.HotKeyRequest;
import com.taobao.apad.view.ChineseLabel;
import com.taobao.apad.view.SearchBox;
import com.veltara.injector.InjectView;

import java.util.ArrayList;

@PageConfig(isChildRoot = true, isHideNavigationBar = true, utName = R.string.ut_search) public class SearchFragment extends BaseFragment {

    /** context */
    private Context context;
    /** 热搜 */
    private HotKeyConnection hotKeyConnection;
    /** 历史记录 */
    private SearchHistoryBusiness historyBusiness;
    /** 历史记录清空 */
    private HistoryClearConnection historyClearConnection;
    /** 历史记录适配器 */
    private SearchHistoryAdapter historyAdapter;
    /** 热搜适配器 */
    private SearchKeywordAdapter hotKeyAdapter;

    /**
     * These views are bound from layout IDs by the InjectView annotation, and the binding,
     * empty-state and column code below uses them directly.
     */
    @InjectView(value = R.id.search_search_box)
    SearchBox searchBox;
    /** 删除历史 */
    @InjectView(value = R.id.search_history_title)
    ChineseLabel historyTitle;
    /** 关闭 */
    @InjectView(value = R.id.search_void)
    Button clearButton;
    /** 历史表格 */
    @InjectView(value = R.id.search_history_grid)
    GridView historyGrid;
    /** 热词表格 */
    @InjectView(value = R.id.search_keyword_grid)
    public GridView hotKeyGrid;
    /** 无历史空 */
    @InjectView(value = R.id.search_history_empty)
    TextView historyEmptyHint;
    /** 无热词 */
    @InjectView(value = R.id.search_keyword_empty)
    TextView hotKeyEmptyHint;
    /** 上次历史Nick */
    private static String lastHistoryNick = "";

    /**
     * The static methods below let the listener classes in this package reach this fragment's
     * private fields and methods, and each one just forwards to the given fragment.
     */
    public static SearchHistoryAdapter getHistoryAdapter(SearchFragment fragment) {
        return fragment.historyAdapter;
    }

    static void performSearch(SearchFragment fragment, int type, String keyword) {
        fragment.openSearch(type, keyword);
    }

    public static void setHistoryEmptyState(SearchFragment fragment, boolean isEmpty) {
        fragment.showHistoryEmpty(isEmpty);
    }

    public static SearchKeywordAdapter getHotKeyAdapter(SearchFragment fragment) {
        return fragment.hotKeyAdapter;
    }

    public static void setHotKeyAdapter(SearchFragment fragment, SearchKeywordAdapter adapter) {
        fragment.hotKeyAdapter = adapter;
    }

    public static void setHotKeyEmptyState(SearchFragment fragment, boolean isEmpty) {
        fragment.showHotKeyEmpty(isEmpty);
    }

    public static void updateSuggestions(SearchFragment fragment, SearchResponse response) {
        fragment.applySuggestions(response);
    }

    public static Context getContext(SearchFragment fragment) {
        return fragment.context;
    }

    /**
     * Keeps the activity as context for adapters and for the static getContext bridge; onDestroy
     * clears it.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
    }

    /**
     * Inflates with a null parent, so the container's layout params are not applied to the root
     * view.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.search_layout, null);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These three objects must exist before onActivityCreated, which attaches listeners to
        // them and sends the first requests.
        hotKeyConnection = new HotKeyConnection();
        historyBusiness = new SearchHistoryBusiness();
        historyClearConnection = new HistoryClearConnection();
        // init num columns for history and hotword grid
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gives both grids two columns and portrait gives one; any other orientation
            // keeps the layout's own count, and onConfigurationChanged repeats this mapping.
            historyGrid.setNumColumns(2);
            hotKeyGrid.setNumColumns(2);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            historyGrid.setNumColumns(1);
            hotKeyGrid.setNumColumns(1);
        }
        // Subscribes this fragment to RateDefaultItem events, passing the handler name
        // onSyncSearchHistory as a string; onDestroy unregisters it.
        APadApplication.me().registerEventListener(RateDefaultItem.class, this, "onSyncSearchHistory");
    }

    /**
     * On a login event, unless private mode is on, shows the history area and reloads history so
     * the new account's records can be requested.
     */
    public void onGlobalLoginRefreshEvent(LoginStatus event) {
        TaoLog.Logd("SearchFragment", "onGlobalLoginRefreshEvent(): " + (event != null ? event.isLogin() : "null == event"));
        if (event != null && event.isLogin()) {
            TaoLog.Logd("SearchFragment", "onGlobalLoginRefreshEvent(): requestWebOpeningActivity()");
            if (!PrivateModeHelper.isPrivateModeOn()) {
                showHistoryEmpty(false);
                loadHistory();
            }
        }
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindSearchListeners needs the objects made in onViewCreated, and must run before
        // loadHistory and requestHotKeys send the requests whose results it handles.
        bindClickListeners();
        bindSearchListeners();
        // Focuses the search input only when it lacks focus, enabling focusability first.
        if (!searchBox.searchInput.isFocused()) {
            searchBox.searchInput.setFocusable(true);
            searchBox.searchInput.setFocusableInTouchMode(true);
            searchBox.searchInput.requestFocus();
        }
        // toggleSoftInput flips the soft keyboard's current state rather than forcing it open.
        InputMethodManager imm = (InputMethodManager) MainActivity.getInstance().getSystemService(MainActivity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // get historyword
        if (!PrivateModeHelper.isPrivateModeOn()) {
            // Private mode skips history entirely, while hot keywords are requested either way.
            loadHistory();
        }
        // get hotword
        requestHotKeys();
    }

    /**
     * Each network object gets four listeners, for success, failure, error and system-mistake
     * outcomes, each holding this fragment; history results from historyBusiness go to the
     * SearchSuggest set.
     */
    private void bindSearchListeners() {
        // get dropdown history list
        historyBusiness.addListener(new SearchSuggestSuccessListener(this));
        historyBusiness.addListener(new SearchSuggestFailureListener(this));
        historyBusiness.addListener(new SearchSuggestErrorListener(this));
        historyBusiness.addListener(new SearchSuggestSystemMistakeListener(this));
        // clear history
        historyClearConnection.addListener(new HistoryClearSuccessListener(this));
        historyClearConnection.addListener(new HistoryClearFailureListener(this));
        historyClearConnection.addListener(new HistoryClearErrorListener(this));
        historyClearConnection.addListener(new HistoryClearSystemMistakeListener(this));
        // get hotword
        hotKeyConnection.addListener(new HotKeySuccessListener(this));
        hotKeyConnection.addListener(new HotKeyFailureListener(this));
        hotKeyConnection.addListener(new HotKeyErrorListener(this));
        hotKeyConnection.addListener(new HotKeySystemMistakeListener(this));
    }

    /**
     * 展示搜索结果
     * 
     * @param response
     */
    private void applySuggestions(SearchResponse response) {
        // A null response, or one flagged with an error, shows the empty-history hint instead of a
        // list.
        if (response != null && !response.isHasError()) {
            ArrayList<SearchResponse.ContentEntry> keyList = response.getContent();
            // 显示列表
            int count = keyList.size();
            if (count > 0) {
                // At most eight entries are used: 12 returned keys give 8 items and 3 give 3. Null
                // entries are skipped, so the list can be shorter than count.
                count = keyList.size() > 8 ? 8 : keyList.size();
                ArrayList<SearchHistoryItem> list = new ArrayList<SearchHistoryItem>();
                SearchHistoryItem item;
                for (int i = 0; i < count; i++) {
                    if (keyList.get(i) != null) {
                        item = new SearchHistoryItem();
                        item.setKeyword(keyList.get(i).getKey());
                        // Type 1 makes openSearch route a tapped entry to the goods result page.
                        item.setSearchType(1);
                        list.add(item);
                    }
                }
                // An existing adapter is refilled in place; otherwise one is built from the list
                // and attached to the grid.
                if (this.historyAdapter != null) {
                    this.historyAdapter.refreshData(list);
                } else {
                    historyAdapter = new SearchHistoryAdapter(this.context, list);
                    historyGrid.setAdapter(historyAdapter);
                }
                this.showHistoryEmpty(false);
            } else {
                this.showHistoryEmpty(true);
            }
        } else {
            this.showHistoryEmpty(true);
        }
    }

    /**
     * Attaches the five UI handlers, each holding this fragment and calling back into it.
     */
    private void bindClickListeners() {
        historyTitle.setOnClickListener(new CleanHistoryClickListener(this));
        searchBox.setOnSearchListener(new SearchBoxListener(this));
        historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));
        hotKeyGrid.setOnItemClickListener(new HotKeyItemClickListener(this));
        clearButton.setOnClickListener(new CloseClickListener(this));
    }

    private void requestHotKeys() {
        // The hot-keyword request carries the local device ID, the ttid setting and, only when
        // logged in, the account nickname.
        String utdid = DeviceIDManager.getInstance().getLocalDeviceID(this.getActivity(), APadApplication.getInstance().getSettings().getAppKey());
        HotKeyRequest hotKeyRequest = new HotKeyRequest();
        hotKeyRequest.setUtd_id(utdid);
        if (AuthBusiness.me().isLogin()) {
            hotKeyRequest.setNick(AuthBusiness.me().getTaoAccount().nickname);
        }
        hotKeyRequest.setTtid(APadApplication.getInstance().getSettings().getTtid());
        // Responses reach the HotKey listeners registered in bindSearchListeners.
        hotKeyConnection.sendRequest(hotKeyRequest);
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // 首先看是否登陆
        if (AuthBusiness.me().isLogin() && AuthBusiness.me().getTaoAccount().nickname != null && !AuthBusiness.me().getTaoAccount().nickname.equals(lastHistoryNick)) {
            // 请求淘宝的搜索历史
            HistorySelectRequest historySelectRequest = new HistorySelectRequest();
            // A remote request is made only when logged in with a nickname that differs from
            // lastHistoryNick. That field is static and outlives this fragment, so a later load
            // for the same account, even from a new fragment, takes the local branch.
            historySelectRequest.setNick(AuthBusiness.me().getTaoAccount().nickname);
            historySelectRequest.setSid(AuthBusiness.getSid());
            historySelectRequest.setTtid(APadApplication.getInstance().getSettings().getTtid());
            historyBusiness.requestHistory(historySelectRequest);
            // The nickname is recorded right after sending, so it counts as loaded even if the
            // request later fails.
            lastHistoryNick = AuthBusiness.me().getTaoAccount().nickname;
        } else {
            // 本地的历史记录
            historyAdapter = new SearchHistoryAdapter(context);
            // Logged out, or the same nickname as last time: historyAdapter is rebuilt with the
            // context-only constructor and replaces any previous adapter, and the empty hint
            // follows its count.
            historyGrid.setAdapter(historyAdapter);
            if (historyAdapter.getCount() <= 0) {
                showHistoryEmpty(true);
            } else {
                showHistoryEmpty(false);
            }
        }
    }

    /**
     * 清空历史
     */
    final void clearHistory() {
        // Logged in, a clear request goes to the server and the HistoryClear listeners handle its
        // outcome, so the grid is not touched here. Logged out, the adapter is emptied at once, a
        // message box is shown and the empty hint appears.
        if (AuthBusiness.me().isLogin()) {
            HistoryClearRequest historyClearRequest = new HistoryClearRequest();
            historyClearRequest.setNick(AuthBusiness.me().getTaoAccount().nickname);
            historyClearRequest.setSid(AuthBusiness.getSid());
            historyClearRequest.setTtid(APadApplication.getInstance().getSettings().getTtid());
            historyClearConnection.sendRequest(historyClearRequest);
        } else {
            historyAdapter.clearData();
            new MessageBox().show("操作成功");
            showHistoryEmpty(true);
        }
    }

    /**
     * 搜索
     * 
     * @param type type
     */
    private void openSearch(int type, String keyword) {
        // Builds the history entry for this search before navigating.
        SearchHistoryItem item = new SearchHistoryItem();
        item.setSearchType(type);
        item.setKeyword(keyword);
        // Creates an empty adapter when history was never loaded, so addItem below has a target.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(getActivity(), new ArrayList<SearchHistoryItem>());
            historyGrid.setAdapter(historyAdapter);
        }
        // In private mode the keyword is not recorded and the history area is left as it is.
        if (!PrivateModeHelper.isPrivateModeOn()) {
            historyAdapter.addItem(item);
            showHistoryEmpty(false);
        }
        Bundle b = new Bundle();
        // Type 1 opens the goods result page and type 2 the shop result page, each receiving the
        // keyword under KEY_SEARCH_WORD. Any other type still records history but navigates
        // nowhere.
        if (type == 1) {
            UtLogger.clickView("ItemSearch", R.string.ut_search);
            b.putString("KEY_SEARCH_WORD", keyword);
            XRouter.forwardPage(new NavigationRequest(SearchGoodsFragment.class).setArgs(b));
        } else if (type == 2) {
            UtLogger.clickView("ShopSearch", R.string.ut_search);
            b.putString("KEY_SEARCH_WORD", keyword);
            XRouter.forwardPage(new NavigationRequest(SearchShopFragment.class).setArgs(b));
        }
    }

    /**
     * 根据当前历史记录数据更新展示状态
     * 
     * @param isEmpty empty
     */
    private void showHistoryEmpty(boolean isEmpty) {
        // True hides the grid and its title, which is also the clear-history button, and shows the
        // hint; false reverses all three.
        if (isEmpty) {
            historyGrid.setVisibility(View.GONE);
            historyTitle.setVisibility(View.GONE);
            historyEmptyHint.setVisibility(View.VISIBLE);
        } else {
            historyGrid.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            historyEmptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前热词数据更新展示状态
     * 
     * @param isEmpty empty
     */
    private void showHotKeyEmpty(boolean isEmpty) {
        // The same toggle for the hot-keyword grid, which has no title to hide.
        if (isEmpty) {
            hotKeyGrid.setVisibility(View.GONE);
            hotKeyEmptyHint.setVisibility(View.VISIBLE);
        } else {
            hotKeyGrid.setVisibility(View.VISIBLE);
            hotKeyEmptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the column mapping from onViewCreated when the orientation changes without the
     * view being recreated.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            historyGrid.setNumColumns(2);
            hotKeyGrid.setNumColumns(2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            historyGrid.setNumColumns(1);
            hotKeyGrid.setNumColumns(1);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        // onDestroy sets searchBox to null, so a late hidden-state change must skip it.
        if (searchBox != null) {
            searchBox.hideFromWindow(hidden);
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * A RateDefaultItem event wipes the shown history and displays the empty hint; the adapter is
     * still null if history was never set up.
     */
    public void onSyncSearchHistory(RateDefaultItem event) {
        if (historyAdapter != null) {
            historyAdapter.clearData();
        }
        showHistoryEmpty(true);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Unregisters from the application's event listeners, then destroys and nulls each network
        // object; the null checks let this run even if onViewCreated never did.
        APadApplication.me().unregisterEventListener(this);
        if (this.historyClearConnection != null) {
            historyClearConnection.destroy();
            historyClearConnection = null;
        }
        if (this.historyBusiness != null) {
            historyBusiness.destroy();
            historyBusiness = null;
        }
        if (this.hotKeyConnection != null) {
            hotKeyConnection.destroy();
            hotKeyConnection = null;
        }
        // Drops the activity and search-box references, which is why onHiddenChanged checks
        // searchBox for null.
        context = null;
        searchBox = null;
    }

}
