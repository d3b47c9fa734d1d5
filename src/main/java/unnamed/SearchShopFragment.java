/*
 * Shows shop search results in a paged list driven by a list data logic built from one shared
 * request object. The query, sort and location are kept on that request. SearchListener,
 * SortClickListener and LocationCallback change it and then call reloadData, which hands the
 * request to the business, clears the loaded rows and fetches again. View creation runs in a fixed
 * order: build the views and data logic, register listeners, then load the first page. Listeners
 * are released when the view is destroyed, and the data logic, business and image binder are torn
 * down in onDestroy.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.listview.ListRichView;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.SearchShopBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.search.helper.SearchShopResultListAdapter;
import com.taobao.apad.search.ui.SearchShopViewStartListener;
import com.taobao.apad.search.ui.SearchShopPageSuccessListener;
import com.taobao.apad.search.ui.SearchShopFirstPageSuccessListener;
import com.taobao.apad.search.ui.SearchShopDataErrorListener;
import com.taobao.apad.search.ui.SearchShopPageFailureListener;
import com.taobao.apad.search.ui.SearchShopViewEndListener;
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

import cyvolor.com.taobao.search.api.getShopList.ComTaobaoSearchApiGetShopListRequest;

@PageConfig(title = R.string.pt_search, utName = R.string.ut_searchshoplist)
public class SearchShopFragment extends BaseFragment {

	@InjectView(R.id.search_btn_location)
	TextView locationButton;
	@InjectView(R.id.result_list)
	public ListRichView resultList;
	@InjectView(R.id.search_tv_location)
	TextView locationText;
	@InjectView(R.id.sort_view)
	public SearchSortView sortView;
	@InjectView(R.id.page_view)
	public LoadPage	loadPage;
	
	SearchBox searchBox;
	ImagePoolBinder imageBinder;
	SearchShopResultListAdapter adapter;
	
	private String tag="SearchShopFragment";
	/**
	 * Maps sort buttons to request sort keys; the new-goods and both price buttons map to null.
	 */
	class SortKeys implements SearchSortView.SortKeys {
		@Override
		public String getNewGoodsKey() {
			return null;
		}

		@Override
		public String getPopulateDecreaseKey() {
			return "shop_renqi";
		}

		@Override
		public String getCreditDecreaseKey() {
			return "ratesum";
		}
		
		@Override
		public String getPriceIncreaseKey() {
			return null;
		}

		@Override
		public String getPriceDecreaseKey() {
			return null;
		}

		@Override
		public String getSalesDecreaseKey() {
			return "totalsold";
		}

	}
	/**
	 * Shared with SortClickListener, which compares clicked keys against these values.
	 */
	SortKeys sortKeys = new SortKeys();

	/**
	 * One request is reused for every search, so reloadData fetches with whatever query, sort and
	 * location it holds at that moment.
	 */
	ComTaobaoSearchApiGetShopListRequest request = new ComTaobaoSearchApiGetShopListRequest();
	SearchShopBusiness business = new SearchShopBusiness();

	/**
	 * Stays null until initView runs; ItemClickListener2 checks it before loading a page.
	 */
	public ListDataLogic dataLogic = null;

	/**
	 * 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.search_shop_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		// initView must run first because it creates the data logic that loadNextPage uses, and
		// listeners are registered before the first page is requested.
		initView(getArguments());
		addListeners();
		loadNextPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		TaoLog.Logd(tag, "on resume");
		// Image downloads pause with the fragment and resume when it returns.
		imageBinder.resume();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		TaoLog.Logd(tag, "on pause");
		imageBinder.pauseDownload();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseListeners();

		if (dataLogic != null) { // 在销毁的时候要清理业务逻辑
			dataLogic.clear();
			dataLogic.destroy();
		}
		if (business != null) {
			business.destroy();
		}

		if (resultList != null) {
			resultList.setOnItemClickListener(null);
		}
		if (sortView != null) {
			sortView.setOnSortClickListener(null);
		}

		if (locationButton != null) {
			locationButton.setOnClickListener(null);
		}

		if (imageBinder != null) {
			imageBinder.destroy();
			imageBinder = null;
		}

		searchBox = null;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		releaseListeners();
	}

	/**
	 * 初始化界面
	 * 
	 * @param bundle
	 */
	private void initView(Bundle bundle) {

		locationButton.setOnClickListener(new LocationClickListener2(this));

		String searchWord = "";
		if (bundle != null) {
			// Arguments set the query and retItem "1"; without arguments the query stays unset and
			// searchWord stays empty.
			searchWord = bundle.getString("KEY_SEARCH_WORD");
			request.setQ(searchWord);
			request.setRetItem("1");
		}

		// The binder is named with the request class's simple name followed by "ImageBinder".
		imageBinder = new ImagePoolBinder(request.getClass().getSimpleName()
				+ "ImageBinder", APadApplication.getInstance(), 1, 2);

		XListRichViewLogicSettings settings = new XListRichViewLogicSettings();
		settings.setImageBinder(imageBinder);
		settings.setListRichView(resultList);
		settings.application = APadApplication.getInstance();

		adapter = new SearchShopResultListAdapter(APadApplication.getInstance(),
				R.layout.search_shop_result_item);
		settings.setAdapter(adapter);

		// The business builds the data logic from the shared request and these list settings.
		dataLogic = business.getListDataLogic(request, settings);
		dataLogic.setParam(new Parameter());
		// Auto-loading stays off during setup and is turned on at the end of bindDataLogic.
		resultList.enableAutoLoad(false);
		resultList.enablePageIndexTip(false);
		resultList.setDefaultTipBackGroundResource(R.color.bg_content_gray);
		resultList.setDefaultTipsText(getResources().getString(
				R.string.search_list_start_tip), getResources().getString(
				R.string.search_list_start_tip), "", "");
		sortView.setSortKey(sortKeys);
		// A null or blank request sort selects the popularity key "shop_renqi" in the sort view; a
		// sort that is already set is shown as it is.
		if (request.getSort() == null || request.getSort().trim().isEmpty()) {
			sortView.changeSort(sortKeys.getPopulateDecreaseKey());
		} else {
			sortView.changeSort(request.getSort());
		}
		resultList.setDefaultTipsText(getResources().getString(
				R.string.search_list_start_tip), getResources().getString(
				R.string.search_list_start_tip), "", "");
		bindDataLogic(0);

		// The search box belongs to the current navigation bar. This fragment only sets its type,
		// keyword and listener, and drops its reference in onDestroy.
		searchBox = XRouter.getCurrentNavigationBar().getSearchBox();
		searchBox.searchType = 2;
		searchBox.setVisibility(View.VISIBLE);
		searchBox.hide();
		if (!TextUtils.isEmpty(searchWord))
			searchBox.setKeyWords(searchWord);
		searchBox.setOnSearchListener(new SearchListener(this));

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Redraws the rows after a configuration change such as rotation.
		adapter.notifyDataSetChanged();
	}

	/** 加载下一页 */
	private void loadNextPage() {
		// Called once from onViewCreated to fetch the first page.
		dataLogic.nextPage();
	}

	/** 添加业务和界面的监听器 */
	private void addListeners() {

		business.addListener(new SearchShopViewStartListener(this));
		business.addListener(new SearchShopPageSuccessListener(this));
		business.addListener(new SearchShopFirstPageSuccessListener(this));
		business.addListener(new SearchShopDataErrorListener(this));
		business.addListener(new SearchShopPageFailureListener(this));
		business.addListener(new SearchShopViewEndListener(this));

		resultList.setClickable(true);

		resultList.setOnItemClickListener(new ItemClickListener2(this));

		sortView.setOnSortClickListener(new SortClickListener(this));

	}

	

	@Override
	public void onCreateOptionsItem(NavigationBar navigationBar) {
		// Adds the navigation item that opens the conversation page, plus a More menu with the
		// favourite action made visible.
		navigationBar.addItem(NavigationBar.NavigationItem.WANGWANG)
				.setOnClickListener(new WangWangClickListener3(this));

		More more = new More(getActivity());
		navigationBar.setMoreView(more);
		more.findItem(R.id.action_favorite).setVisible(true);
		super.onCreateOptionsItem(navigationBar);
	}

	/**
	 * 反注册监听器
	 */
	private void releaseListeners() {
		// Runs from both onDestroyView and onDestroy; the null checks cover fields that may not be
		// set.
		if (business != null) {
		    business.clear();
		}

		if (resultList != null) {
		    resultList.setOnItemClickListener(null);
		}
		if (sortView != null) {
		    sortView.setOnSortClickListener(null);
		}

	}

	/**
	 * 发出新的请求，每次触发新的请求的方法都会调用此函数
	 */
	final void reloadData() {

		// Every new query, sort or location passes through here: the business takes the updated
		// request, then the loaded rows are dropped and the first page of the new search is
		// fetched.
		business.resetListDataLogicRequest(resultList, request, dataLogic);
		if (dataLogic != null) {
		    dataLogic.clear();
		    dataLogic.nextPage();
		}

	}

	/**
	 * 绑定业务逻辑层到表现层
	 * 
	 * @param appearPosition
	 *            从某一个指定位置开始显示
	 */
	private void bindDataLogic(int appearPosition) {

		dataLogic.setAdapter(adapter);
		XListLogicBinder.bindDataLogicToListView(resultList, dataLogic,
				new XListLogicCallbackImpl(business, dataLogic, request));
		// Scrolls the list to appearPosition; initView passes 0, which is the top.
		resultList.setSelection(appearPosition);
		resultList.enableAutoLoad(true);

	}
}
