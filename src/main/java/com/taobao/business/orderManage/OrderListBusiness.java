/*
 * Builds, once per instance and on demand, the paged list logic for a user's orders. The status id
 * given at construction picks the path: HISTORY_ORDERS gives the archived history list, and any
 * other status gives the current order list. Each path wires the same parts: an MTOP connector
 * helper that carries a QueryOrderListRequest and the sid, a data source, an image binder, and an
 * OrderPageParamBuilder with page size 12. setSid must be called with a non-empty value before the
 * getters, or they return null. After creation, setSid also pushes a new sid into the helpers that
 * already exist.
 */
package com.taobao.business.orderManage;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiProperty;
import android.taobao.apirequest.MTOPListConnectorHelper;
import android.taobao.util.StringUtils;
import android.taobao.common.SDKConfig;
import android.taobao.datalogic.ListDataLogic;
import android.taobao.datalogic.MtopDataSourceImpl;
import android.taobao.datalogic.ParameterBuilder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.Parameter;

import com.taobao.business.RemoteBusinessExt;

import cyvolor.com.tao.mtop.order.helper.OrderStatusId;
import cyvolor.com.tao.mtop.order.queryOrderList.QueryOrderListRequest;
import cyvolor.com.tao.mtop.order.queryOrderList.QueryOrderListResponse;

/**
 * 订单管理Business，管理列表的创建和数据获取
 */
public class OrderListBusiness extends RemoteBusinessExt {
	/**
	 * Decides which getter can build anything: HISTORY_ORDERS enables only the history path, and
	 * every other value enables only the current-order path.
	 */
	private OrderStatusId mOrderStatusId;
	/**
	 * Only the second constructor sets this. When it is non-null, getApiProperty builds a cache
	 * property from its group key, and it is also passed to both data sources.
	 */
	private ApiCacheGroup mApiCacheGroup;
	/**
	 * Only the first constructor sets this. A non-empty value is sent as the request's q field on
	 * both paths.
	 */
	private String mSearchKey;

	private MTOPListConnectorHelper mOrderListConnectorHelper;
	private MTOPListConnectorHelper mHistoryOrderListConnectorHelper;
	private ListDataLogic mListDataLogic;
	private ListDataLogic mHistoryListDataLogic;
	/**
	 * Both creation methods return without building while this is empty. It goes into the helper's
	 * exclude parameter, not into the request object.
	 */
	private String mSid;
	/**
	 * These name the response fields that hold the total count and the list cells.
	 */
	public static final String TOTAL_NUM_KEY = "total";
	public static final String RESULT_LIST_KEY = "cell";
	/**
	 * These name the request parameters for page size and page number.
	 */
	public static final String PAGE_SIZE_KEY = "pageSize";
	public static final String CURRENT_PAGE_KEY = "page";
	public static final int PAGE_SIZE = 12;// 每页的数量

	/**
	 * Search variant: no cache group is set, so getApiProperty returns null here.
	 */
	public OrderListBusiness(Application application,
			OrderStatusId orderStatusId, String searchKey) {
		super(application);
		this.mOrderStatusId = orderStatusId;
		this.mSearchKey = searchKey;
	}

	public OrderListBusiness(Application application,
			OrderStatusId orderStatusId, ApiCacheGroup apiCacheGroup) {
		super(application);
		this.mOrderStatusId = orderStatusId;
		this.mApiCacheGroup = apiCacheGroup;
	}

	/**
	 * Stores the sid for lazy creation. It also updates helpers already built, so their later
	 * requests carry the new sid.
	 */
	public void setSid(String sid) {
		this.mSid = sid;
		if (mOrderListConnectorHelper != null)
			mOrderListConnectorHelper.updateSid(sid);
		if (mHistoryOrderListConnectorHelper != null)
			mHistoryOrderListConnectorHelper.updateSid(sid);
	}

	/**
	 * Returns null when there is no cache group, so the data source gets no api property.
	 */
	private ApiProperty getApiProperty() {
		ApiProperty apiProperty = null;
		if (mApiCacheGroup != null) {
			apiProperty = new ApiProperty();
			apiProperty.setCachePolicy(8);
			apiProperty.setCacheKey(mApiCacheGroup.getGroupKey());
		}
		return apiProperty;
	}

	/**
	 * 获取create的订单列表datalogic
	 */
	public ListDataLogic getOrderListDataLogic() {
		// Returns null when the status is HISTORY_ORDERS or the sid is still empty.
		createOrderListDataLogicIfNeed(null);
		return mListDataLogic;
	}

	/**
	 * 获取create的订单列表datalogic
	 */
	public ListDataLogic getOrderListDataLogicWithFitlerKey(String[] filterKeys) {
		// Filter keys only take effect on the first successful creation. Later calls return the
		// existing logic and ignore new keys.
		createOrderListDataLogicIfNeed(filterKeys);
		return mListDataLogic;
	}

	private void createOrderListDataLogicIfNeed(String[] filterKeys) {
		if (mListDataLogic == null) {
			if(mOrderStatusId == OrderStatusId.HISTORY_ORDERS){
				return;
			}
			if(StringUtils.isEmpty(mSid)){
				return;
			}
			
			mOrderListConnectorHelper = new MTOPListConnectorHelper(
					QueryOrderListResponse.class, SDKConfig.getInstance()
							.getGlobalBaseUrl());

			QueryOrderListRequest request = new QueryOrderListRequest();
			request.setStatusId(mOrderStatusId.getValue());
			// archive false separates current orders from the history request, which sets true.
			request.setArchive(false);
			if (!StringUtils.isEmpty(mSearchKey))
				request.setQ(mSearchKey);
			mOrderListConnectorHelper.setInputObj(request);
			Parameter excludeParameter = new Parameter();
			excludeParameter.putParam("sid", mSid);
			mOrderListConnectorHelper.setExcludeDataParam(excludeParameter);
			mOrderListConnectorHelper.setTotalNumKey(TOTAL_NUM_KEY);
			mOrderListConnectorHelper.setDataListKey(RESULT_LIST_KEY);
			// Unlike the history path, this uses OrderDataSource so the filter keys can be
			// applied.
			OrderDataSource orderDataSource = new OrderDataSource(
					mOrderListConnectorHelper, mApplication, mApiCacheGroup,
					getApiProperty());
			orderDataSource.setFilterKey(filterKeys);

			// 创建图片binder
			ImagePoolBinder imageBinder = new ImagePoolBinder(
					"mOrderListImageBinder" + request.getStatusId(),
					mApplication, 1, 2);

			mListDataLogic = new ListDataLogic(null, orderDataSource,
					new OrderPageParamBuilder(), imageBinder);
			mListDataLogic.setPageSize(PAGE_SIZE);
			// Must run after the logic exists, because it reads the parameter builder from it.
			setPageTotalKey(mListDataLogic);
		}
	}

	/**
	 * 历史订单列表数据logic
	 */
	public ListDataLogic getHistoryOrderListDataLogic() {
		// Returns null unless the status is HISTORY_ORDERS and the sid is non-empty.
		createHistoryOrderListDataLogic();
		return mHistoryListDataLogic;
	}

	private void createHistoryOrderListDataLogic() {
		if (mHistoryListDataLogic == null) {
			if(mOrderStatusId != OrderStatusId.HISTORY_ORDERS){
				return;
			}
			if(StringUtils.isEmpty(mSid)){
				return;
			}
			
			QueryOrderListRequest request = new QueryOrderListRequest();
			request.setStatusId(OrderStatusId.HISTORY_ORDERS.getValue());
			request.setArchive(true);
			if (!StringUtils.isEmpty(mSearchKey))//搜索词
				request.setQ(mSearchKey);
			mHistoryOrderListConnectorHelper = new MTOPListConnectorHelper(
					QueryOrderListResponse.class, SDKConfig.getInstance()
							.getGlobalBaseUrl());
			mHistoryOrderListConnectorHelper.setInputObj(request);
			Parameter excludeParameter = new Parameter();
			excludeParameter.putParam("sid", mSid);
			mHistoryOrderListConnectorHelper
					.setExcludeDataParam(excludeParameter);
			mHistoryOrderListConnectorHelper.setTotalNumKey(TOTAL_NUM_KEY);
			mHistoryOrderListConnectorHelper.setDataListKey(RESULT_LIST_KEY);
			MtopDataSourceImpl dataSource = new MtopDataSourceImpl(
					mHistoryOrderListConnectorHelper, mApplication,
					mApiCacheGroup, getApiProperty());

			// 创建图片binder
			ImagePoolBinder imageBinder = new ImagePoolBinder(
					"mHistoryOrderListImageBinder", mApplication, 1, 2);

			mHistoryListDataLogic = new ListDataLogic(null, dataSource,
					new OrderPageParamBuilder(), imageBinder);
			mHistoryListDataLogic.setPageSize(PAGE_SIZE);
			setPageTotalKey(mHistoryListDataLogic);
		}

	}
	

	/**
	 * Sets the paging parameter names to "page" and "pageSize". It does nothing if the logic has
	 * no builder.
	 */
	private void setPageTotalKey(ListDataLogic listDataLogic) {
		ParameterBuilder builder = listDataLogic.getParameterBuilder();
		if (builder != null) {
			builder.setPageKey(CURRENT_PAGE_KEY);
			builder.setPageSizeKey(PAGE_SIZE_KEY);
		}
	}

}
