/*
 * Shows a seller's ratings as a paged, pull-to-refresh list beneath a shop info header. onCreate
 * reads the seller id and mall flag from the fragment arguments, and onViewCreated wires up the
 * list view, the shop info view and, for shops that are not malls, the rating category tabs.
 * initDataLogic, reached through initDataLogicOf, builds the ShopBusiness, the first page request
 * and the list logic, registers the event listeners and sends page one. On success those listeners
 * hide the loading page and reveal the shop layout; on failure they show an error with a retry
 * button. refreshData reloads the list using the current request.
 */
package com.taobao.apad.shop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.listview.ListRichView;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.taobao.apad.R;
import com.taobao.apad.business.ShopBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.more.view.More;
import com.taobao.apad.shop.helper.ShopRateAdapter;
import com.taobao.apad.shop.view.ShopInfoView;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XListRichViewLogicSettings;
import com.veltara.framework.XRequest;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.framework.event.LogicEvent;
import com.veltara.injector.InjectView;
import com.veltara.utils.Parameter;

import cyvolor.mtop.shop.getSellerRate.MtopShopGetSellerRateRequest;
import cyvolor.mtop.shop.getSellerRate.MtopShopGetSellerRateResponse;
import cyvolor.mtop.shop.getSellerRate.MtopShopGetSellerRateResponseData;

import unnamed.BaseFragment;
import unnamed.RateBackClickListener;
import unnamed.RateCategoryClickListener;
import unnamed.RateDataChangedListener;
import unnamed.RateRetryClickListener;

public class ShopRateFragment extends BaseFragment {

	private ShopBusiness shopBusiness;
	/**
	 * Read from the seller_id argument; Bundle.getLong yields 0 when the key is absent, and the
	 * value feeds both the shop info view and the rate request.
	 */
	Long sellerId;
	/**
	 * One request object serves every page; refreshData binds this same object again before it
	 * reloads.
	 */
	private MtopShopGetSellerRateRequest rateRequest;
	/**
	 * Set by SuccessEventListener to the data part of the latest successful response.
	 */
	private MtopShopGetSellerRateResponseData rateData;
	
	/**
	 * imageBinder serves the shop info header and listImageBinder the rating rows; both are
	 * created in onViewCreated.
	 */
	private ImagePoolBinder imageBinder;
	private ImagePoolBinder listImageBinder;
	
	/**
	 * 是否是商城
	 */
	private boolean isMall;
	
	@InjectView(R.id.shop_layout_id)
	private View shopLayout;
	@InjectView(R.id.shop_info_view_id)
	private ShopInfoView shopInfoView;
	@InjectView(R.id.shop_header_id)
	private View headerView;
	
	@InjectView(R.id.load_page_rate_id)
	private LoadPage rateLoadPage;
	@InjectView(R.id.shop_load_page)
	private LoadPage shopLoadPage;
	@InjectView(R.id.ration_list_view_id)
	private ListRichView rateListView;
	
	
	/**
	 * Set to the all-ratings tab only for shops that are not malls; it stays null when the tab bar
	 * is hidden.
	 */
	public View defaultTab;
	
    private View.OnClickListener tabClickListener = new RateCategoryClickListener(this);
    
    /**
     * Shared by the retry buttons of all three error listeners.
     */
    View.OnClickListener retryListener = new RateRetryClickListener(this);
    
    private ListDataLogic listDataLogic;
    private ShopRateAdapter rateAdapter;
    
    /**
     * Saved in onCreateView because onViewCreated inflates the list footer progress bar with it;
     * before that call it is null.
     */
    private LayoutInflater layoutInflater;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState){
    	TaoLog.Logd("ShopRateFragment", "onCreate");
    	super.onCreate(savedInstanceState);
        // Arguments must be set on the fragment, or the next line throws NullPointerException.
        Bundle arg = getArguments();
        sellerId = arg.getLong("seller_id");
        isMall = arg.getBoolean("shop_is_mall",false); 
    }
    
    @Override
    public void onCreateOptionsItem(NavigationBar navigationBar) { // 重写
		More moreView = new More(getActivity());
		navigationBar.setMoreView(moreView);
		moreView.findItem(R.id.more_rate).setVisible(true);
	}
    
	/**
	 * Must run after shopBusiness is created, because all five listeners (page success, API
	 * success, API error, API failure, data error) are added to it.
	 */
	private void registerListeners(){
		shopBusiness.addListener(new PageSuccessEventListener());
		shopBusiness.addListener(new SuccessEventListener());
		shopBusiness.addListener(new ErrorEventListener());
		shopBusiness.addListener(new FailureEventListener());
		shopBusiness.addListener(new DataErrorEventListener());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The shop layout stays hidden behind the rating loading page until
		// PageSuccessEventListener makes it visible.
		shopLayout.setVisibility(View.GONE);
		rateLoadPage.showLoading();
        imageBinder = new ImagePoolBinder(getClass().getSimpleName()+":ImageBinder", APadApplication.getInstance(), 1, 2);
        listImageBinder = new ImagePoolBinder(getClass().getSimpleName() + ": ListImageBinder", APadApplication.getInstance(), 1, 2);
        // Auto load starts enabled; each error listener turns it off and a page success turns it
        // back on.
        rateListView.enableDefaultTip(false);
        rateListView.enablePageIndexTip(false);
        rateListView.enableAutoLoad(true);
    	Drawable loadingImage =getResources().getDrawable(R.drawable.loading_icon);
    	ProgressBar footPb = (ProgressBar)layoutInflater.inflate(R.layout.footprogress, null);
        rateListView.enableDownRefresh(true, loadingImage, footPb);
        rateListView.setonRefreshListener(new PullToRefreshListener());
        
        shopInfoView.setImagePoolBinder(imageBinder);
        shopInfoView.setLoadPage(shopLoadPage);
        shopInfoView.setShopLayout(shopLayout);
        // The shop info view gets the shop LoadPage and layout to manage, plus a listener built
        // with this fragment, before initData starts loading by seller id.
        shopInfoView.addShopInfoGotListener(new RateDataChangedListener(this));
        shopInfoView.initData(String.valueOf(sellerId), null, null);
        
		headerView.setOnClickListener(new RateBackClickListener(this));
		// Mall shops hide the whole tab bar; other shops get four category tabs that share one
		// listener, with the all tab preselected.
		if(!isMall){
			view.findViewById(R.id.rate_seller_id).setOnClickListener(tabClickListener);
			view.findViewById(R.id.rate_buyer_id).setOnClickListener(tabClickListener);
			view.findViewById(R.id.rate_item_id).setOnClickListener(tabClickListener);
			defaultTab = view.findViewById(R.id.rate_all_id);
			defaultTab.setSelected(true);
			defaultTab.setOnClickListener(tabClickListener);
		}else {
			View tabILayout = view.findViewById(R.id.rate_tab_id);
			tabILayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Needs onViewCreated to have run first, because it reads rateListView, listImageBinder and
	 * isMall.
	 */
	private void initDataLogic() {
		shopBusiness = new ShopBusiness(); // 创建业务实例
		rateRequest = new MtopShopGetSellerRateRequest(); // 构造请求对象
		rateRequest.setSellerId(sellerId);
		// Page numbering starts at 1 with 15 rows per page, the same as setPageSize(15) below, so
		// the request and the list logic agree on page size.
		rateRequest.setPageNo((long)1);
		rateRequest.setPageSize((long)15);
		// Starts on rate result 2 and sets the adapter to category 2 to match;
		// PageSuccessEventListener copies the request's value into the adapter again after each
		// page.
		rateRequest.setRateResult(2);

		rateAdapter = new ShopRateAdapter(APadApplication.getInstance(),R.layout.ration_list_item);
        rateAdapter.setIsMall(isMall);
		rateAdapter.setRateCat(2);
		registerListeners();
		XListRichViewLogicSettings rsettings = new XListRichViewLogicSettings();
		rsettings.setImageBinder(listImageBinder);
		rsettings.setListRichView(rateListView);
		// Key names for the paging fields of the request and for the list and total fields of the
		// response, as read by the list logic.
		rsettings.setCurrentPageKey("pageNo");
		rsettings.setPageSizeKey("pageSize");
		rsettings.setResultListKey("rateList");
		rsettings.setTotalNumKey("totalResults");
        rsettings.setPageSize(15);
        rsettings.application = APadApplication.getInstance();
        rsettings.setAdapter(rateAdapter);
        listDataLogic = shopBusiness.getListDataLogic(
        		rateRequest,rsettings);

        Parameter parameter = new Parameter();
        listDataLogic.setParam(parameter);
        // Sends the first request; its result arrives at the listeners registered above.
        listDataLogic.nextPage(); //发送请求
	}

	@Override
	public View getView() {
		TaoLog.Logd("ShopRateFragment", "getView");
		return super.getView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		return inflater.inflate(R.layout.ration_list_layout, null);
	}

	@Override
	public void onDestroyView() {
		TaoLog.Logd("ShopRateFragment", "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Releases the business instance and the header image binder when the fragment is
		// destroyed.
		shopBusiness = null;
		imageBinder = null;
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		TaoLog.Logd("ShopRateFragment", "onDetach");
		super.onDetach();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		TaoLog.Logd("ShopRateFragment", "onHiddenChanged, hidden:" + hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		TaoLog.Logd("ShopRateFragment", "onSaveInstanceState");
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		TaoLog.Logd("ShopRateFragment", "onStart");
		super.onStart();
	}


	@Override
	public void onStop() {
		TaoLog.Logd("ShopRateFragment", "onStop");
		super.onStop();
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		TaoLog.Logd("ShopRateFragment", "onViewStateRestored");
		super.onViewStateRestored(savedInstanceState);
	}

	
	// 绑定request对象到业务逻辑上
	private void bindRequest(ListDataLogic datalogic,XRequest request){
		// A null logic or a null request leaves the current binding unchanged.
		if(datalogic!=null && request!=null)
			datalogic.setRequest(request);
	}
	
	// 刷新数据
	public void refreshData(){
		// Requires initDataLogic to have run: while listDataLogic is null, bindRequest skips but
		// clear throws NullPointerException.
		bindRequest(listDataLogic, rateRequest);
		listDataLogic.clear();
		listDataLogic.refresh();
	}
	
    /**
     * Handles each loaded page: hides the rating loading page, copies the request's rateResult
     * into the adapter (2 on the first load), reveals the shop layout, ends any pull refresh and
     * turns auto load back on after an error has switched it off.
     */
    class PageSuccessEventListener implements IBusinessListener<LogicEvent.PageSuccessEvent>{

		private PageSuccessEventListener() {}

		@Override
		public void onHappen(LogicEvent.PageSuccessEvent event) {
			TaoLog.Logd("ShopRateFragment", "PageSuccessEvent total:"+listDataLogic.getTotalNum());
			getRateLoadPage(ShopRateFragment.this).hide();
			
			getRateAdapter(ShopRateFragment.this).setRateCat((int)getRateRequest(ShopRateFragment.this).getRateResult());
			shopLayout.setVisibility(View.VISIBLE);
	        rateListView.onRefreshComplete();
	        rateListView.enableAutoLoad(true);
		}
    }
    
    /**
     * Stores the data from each successful rate call in rateData and logs its current page and
     * total.
     */
    class SuccessEventListener implements IBusinessListener<APIEvent.SuccessEvent>{
		private SuccessEventListener() {}

    	@Override
		public void onHappen(APIEvent.SuccessEvent event) {
			MtopShopGetSellerRateResponse response = event.getResponse(MtopShopGetSellerRateResponse.class);
	        rateData = response.getData();
	        rateData.getRateList();
	        TaoLog.Logd("ShopRateFragment", "data arrived "+" curPage:"+rateData.getCurrentPage()+" total:"+rateData.getTotalResults());
		}
    }
    
    /**
     * API errors stop auto loading and replace the loading page with an error icon, the API text
     * and a retry button.
     */
    class ErrorEventListener implements IBusinessListener<APIEvent.ErrorEvent>{

		private ErrorEventListener() {}

		@Override
		@Happen(needFired = true, safeUI = true, stopPropagation = false)
		public void onHappen(APIEvent.ErrorEvent event) {
			TaoLog.Logd("ShopRateFragment","ErroEvent");
	        rateListView.enableAutoLoad(false);
	        getRateLoadPage(ShopRateFragment.this).showError(LoadPage.errorIcon1,
	        		event.getApiText(),
	        		getResources().getString(R.string.shop_retry),
	        		retryListener);
		}
    	
    }
    
    /**
     * Shows the same error display as ErrorEventListener, but logs at error level and is flagged
     * to stop propagation.
     */
    class FailureEventListener implements IBusinessListener<APIEvent.FailureEvent>{

		private FailureEventListener() {}

		@Override
		@Happen(stopPropagation = true)
		public void onHappen(APIEvent.FailureEvent event) {
			 rateListView.enableAutoLoad(false);
	    	 TaoLog.Loge("ShopRateFragment", "FailureEvent:"+event.getApiText());
	    	 getRateLoadPage(ShopRateFragment.this).showError(LoadPage.errorIcon1,
	         		event.getApiText(),
	         		getResources().getString(R.string.shop_retry),
	         		retryListener);
		}
    }
    
    /**
     * Shows a fixed failure message instead of the API text; the API text and the system code go
     * only to the log.
     */
    class DataErrorEventListener implements IBusinessListener<LogicEvent.DataErrorEvent>{

		private DataErrorEventListener() {}

		@Override
		@Happen(stopPropagation = false)
		public void onHappen(LogicEvent.DataErrorEvent event) {
			rateListView.enableAutoLoad(false);
	    	String text = event.getApiText();
	    	TaoLog.Loge("ShopRateFragment", "DataErroEvent "+event.getSysCode() + text);
	    	getRateLoadPage(ShopRateFragment.this).showError(LoadPage.errorIcon1, 
	    			"数据加载失败", 
	    			getResources().getString(R.string.shop_retry), 
	    			retryListener);
		}
    	
    }
    
	/**
	 * A pull-down refresh clears the list and reloads it through refreshData.
	 */
	class PullToRefreshListener implements ListRichView.OnRefreshListener {
		private PullToRefreshListener() {}

		@Override
		public void onRefresh() {
			TaoLog.Logi("ShopRateFragment_PullToRefreshLisnter", "onRefresh() --- S ---");
			refreshData();
			TaoLog.Logi("ShopRateFragment_PullToRefreshLisnter", "onRefresh() --- E ---");
		}
	}

	/**
	 * Static accessors that let other classes reach private members; initDataLogicOf starts
	 * loading and depends on the view already being set up.
	 */
	public static void initDataLogicOf(ShopRateFragment fragment) {
		fragment.initDataLogic();
	}

	public static MtopShopGetSellerRateRequest getRateRequest(ShopRateFragment fragment) {
		return fragment.rateRequest;
	}

	public static ShopRateAdapter getRateAdapter(ShopRateFragment fragment) {
		return fragment.rateAdapter;
	}

	public static LoadPage getRateLoadPage(ShopRateFragment fragment) {
		return fragment.rateLoadPage;
	}
}
