/*
 * Issues the remote calls for one order: detail, cancel info, logistics, rating info and rating,
 * item snapshot, cancellation, delivery notice, payment, friend payment and receipt confirmation.
 * Each public method builds its request from the order id, archive flag and session id held in
 * fields. Most also get a cache property from getApiProperty, then pass everything to the
 * inherited startRequest tagged with one REQ_TYPE constant. getApiProperty registers every cache
 * key it builds with the shared cache group. setSid must be called before any request that copies
 * mSid.
 */
package com.taobao.business.orderManage;

import android.app.Application;
import android.taobao.apirequest.ApiCacheGroup;
import android.taobao.apirequest.ApiID;
import android.taobao.apirequest.ApiProperty;
import android.taobao.util.StringUtils;

import com.taobao.business.BaseRemoteBusiness;
import com.taobao.business.RemoteBusinessExt;

import cyvolor.com.tao.mtop.logistic.getLogisticByOrderId.GetLogisticByOrderRequest;
import cyvolor.com.tao.mtop.logistic.getLogisticByOrderId.GetLogisticByOrderResponse;
import cyvolor.com.tao.mtop.order.doPay.DoPayRequest;
import cyvolor.com.tao.mtop.order.doPay.DoPayResponse;
import cyvolor.com.tao.mtop.order.getOrderRateInfo.GetOrderRateInfoRequest;
import cyvolor.com.tao.mtop.order.getOrderRateInfo.GetOrderRateInfoResponse;
import cyvolor.com.tao.mtop.order.helper.PayType;
import cyvolor.com.tao.mtop.order.queryCancelOrderInfo.CancelOrderInfoRequest;
import cyvolor.com.tao.mtop.order.queryCancelOrderInfo.CancelOrderInfoResponse;
import cyvolor.com.tao.mtop.order.queryOrderdetail.OrderDetailRequest;
import cyvolor.com.tao.mtop.order.queryOrderdetail.OrderDetailResponse;
import cyvolor.com.tao.mtop.order.rate.DoRateRequest;
import cyvolor.com.tao.mtop.order.rate.DoRateResponse;
import cyvolor.com.tao.mtop.trade.notifyDelivery.NotifyDeliveryRequest;
import cyvolor.com.tao.mtop.trade.notifyDelivery.NotifyDeliveryResponse;
import cyvolor.com.tao.mtop.trade.orderOperate.OrderOperateRequest;
import cyvolor.com.tao.mtop.trade.orderOperate.OrderOperateResponse;
import cyvolor.com.tao.mtop.wdetai.getItemDetailSnapshot.GetItemDetaiSnapshotRequest;
import cyvolor.com.tao.mtop.wdetai.getItemDetailSnapshot.GetItemDetailSnapshotResponse;

public class OrderDataBusiness extends RemoteBusinessExt {

	private ApiCacheGroup mApiCacheGroup;
	private String mOrderId;
	private String mSid;	
	private boolean mArchive = false;   // 订单是否是历史订单
	
	/**
	 * These values tag each call passed to startRequest and also select the type name in cache
	 * keys, so they must stay distinct.
	 */
	public final static int REQ_TYPE_GET_ITEM_DETAIL_SNAPSHOT = 0;
	public final static int REQ_TYPE_GET_RATE_INFO_ORDER = 1;
	public final static int REQ_TYPE_GET_ORDER_DETAIL = 2;
	public final static int REQ_TYPE_GET_CANCEL_ORDER_INFO = 3 ;
	public final static int REQ_TYPE_GET_LOGISTIC_BY_ORDER_ID =4;
	public final static int REQ_TYPE_DO_RATE =5;
	public final static int REQ_TYPE_CANCEL_ORDER = 6;
	public final static int REQ_TYPE_NOTIFY_DELIVERY =7;
	public final static int REQ_TYPE_DO_PAY_ORDER = 8;
	public final static int REQ_TYPE_DO_HELP_PAY_ORDER = 9;
	public final static int REQ_TYPE_DO_CONFIRM_GOOD_ORDER = 10;
	

	/**
	 * Delegates with isArchive false, so the order is treated as a current order.
	 */
	public OrderDataBusiness(Application application, String orderId,ApiCacheGroup cacheGroup) {
		this(application,orderId, false, cacheGroup);
	}

	
	public OrderDataBusiness(Application application, String orderId, boolean isArchive, ApiCacheGroup cacheGroup) {
		super(application);
		this.mOrderId = orderId;
		this.mApiCacheGroup = cacheGroup;
		this.mArchive = isArchive;
	}
	
	public void setSid(String sid){
		this.mSid = sid;
	}

	private ApiProperty getApiProperty(int reqType) {
		return getApiProperty(reqType, null);
	}
	
	/**
	 * Returns null, meaning no caching, when there is no cache group or the order id is empty.
	 * Otherwise it builds a key from the order id and the type name, for example "orderId:123
	 * type:detail", and adds that key to the cache group as well as to the property.
	 */
	private ApiProperty getApiProperty(int reqType, String subOrderId) {
		ApiProperty apiProperty = null;
		if (null != mApiCacheGroup && !StringUtils.isEmpty(mOrderId)) {
			apiProperty = new ApiProperty();
			apiProperty.setCachePolicy(8);
			String apiKey;
			// Snapshots are per item, so the key also carries the sub-order id, e.g. "orderId:123
			// subOrderId:45 type:snapshot". Without it, items of the same order would share one
			// key.
			if (reqType == REQ_TYPE_GET_ITEM_DETAIL_SNAPSHOT) {
				apiKey = "orderId:" + mOrderId + " subOrderId:" + subOrderId + " type:" + requestTypeToString(reqType);
			}
			else {
				apiKey = "orderId:" + mOrderId + " type:" + requestTypeToString(reqType);
			}
			apiProperty.setCacheKey(apiKey);
			mApiCacheGroup.addApiCache(apiKey);
		}
		return apiProperty;
	}
	
	/**
	 * Rate, cancel and notify-delivery types have no case here, so they fall through to the
	 * numeric form. For example, REQ_TYPE_CANCEL_ORDER gives "6".
	 */
	private String requestTypeToString(int reqType) {
		String type = null;
		switch (reqType) {
		case REQ_TYPE_GET_ITEM_DETAIL_SNAPSHOT:
			type = "snapshot";
			break;
		case REQ_TYPE_GET_ORDER_DETAIL:
			type = "detail";
			break;
		case REQ_TYPE_GET_RATE_INFO_ORDER:
			type = "rateInfo";
			break;
		case REQ_TYPE_GET_CANCEL_ORDER_INFO:
			type = "cancelOrderInfo";
			break;
		case REQ_TYPE_GET_LOGISTIC_BY_ORDER_ID:
			type = "logisticDetail";
			break;
		case REQ_TYPE_DO_PAY_ORDER:
			type = "doPay";
			break;
		case REQ_TYPE_DO_HELP_PAY_ORDER:
			type = "doHelpPay";
			break;
		case REQ_TYPE_DO_CONFIRM_GOOD_ORDER:
			type = "doConfirmGood";
			break;
		default:
			break;
		}
		return type == null ? Integer.toString(reqType) : type;
	}

	/**
	 * The request's order id is the sub-order id passed in, not mOrderId, while the cache key
	 * combines both.
	 */
	public ApiID getItemDetailSnapshotR(String subId, Object listener) {

	    GetItemDetaiSnapshotRequest request = new GetItemDetaiSnapshotRequest();
	    request.setOrderId(subId);
	    request.setIsArchive(mArchive);

		return startRequest(BASE_URL, getApiProperty(REQ_TYPE_GET_ITEM_DETAIL_SNAPSHOT, subId), listener, REQ_TYPE_GET_ITEM_DETAIL_SNAPSHOT,
				request, GetItemDetailSnapshotResponse.class,
				BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	public ApiID getOrderDetailR(Object listener) {

	    OrderDetailRequest request = new OrderDetailRequest();
	    request.setArchive(false);
	    request.setSid(mSid);
	    request.setArchive(mArchive);
	    // The detail request takes the order id as a long, parsed from the string held in
	    // mOrderId.
	    request.setOrderId(StringUtils.parserLong(mOrderId));

		return startRequest(BASE_URL, getApiProperty(REQ_TYPE_GET_ORDER_DETAIL), listener, REQ_TYPE_GET_ORDER_DETAIL, request,
				OrderDetailResponse.class, BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	public ApiID getCancelOrderInfoR(Object listener) {
		
		CancelOrderInfoRequest request = new CancelOrderInfoRequest();
		
	    request.setOrderId(mOrderId);
	    request.setSid(mSid);

		return startRequest(BASE_URL , getApiProperty(REQ_TYPE_GET_CANCEL_ORDER_INFO), listener, REQ_TYPE_GET_CANCEL_ORDER_INFO, request,
				CancelOrderInfoResponse.class, BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	public ApiID getLogisticR(Object listener) {
		GetLogisticByOrderRequest request = new GetLogisticByOrderRequest();
	    request.setOrderId(mOrderId);
	    request.setSid(mSid);
		return startRequest(BASE_URL,getApiProperty(REQ_TYPE_GET_LOGISTIC_BY_ORDER_ID),listener, REQ_TYPE_GET_LOGISTIC_BY_ORDER_ID, request,
				GetLogisticByOrderResponse.class, BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	/**
	 * Sends with a null listener. A null request sends nothing and returns null.
	 */
	public ApiID getRateInfoR(GetOrderRateInfoRequest request, Class<?> responseClass) {
		return request != null
				? startRequest(BASE_URL, getApiProperty(REQ_TYPE_GET_RATE_INFO_ORDER),
						null, REQ_TYPE_GET_RATE_INFO_ORDER, request, responseClass,
						BaseRemoteBusiness.RequestMode.PARALLEL)
				: null;
	}

	/**
	 * Uses the orderId and sid arguments rather than the fields. The cache key built by
	 * getApiProperty still uses mOrderId.
	 */
	public ApiID getRateInfoR(String orderId, String sid) {
		GetOrderRateInfoRequest request = new GetOrderRateInfoRequest();
		request.setOrderId(orderId);
		request.setSid(sid);
        return getRateInfoR(request, GetOrderRateInfoResponse.class);
	}
	
	/**
	 * Uses the startRequest overload without an ApiProperty, so no cache key is built or
	 * registered for a cancellation. The reason id string is parsed to an int, and the order id to
	 * a long.
	 */
	public ApiID cancelOrderR(String reasonId,Object listener){
		OrderOperateRequest orderOperateRequest = new OrderOperateRequest();
		orderOperateRequest.setSid(mSid);
		orderOperateRequest.setReasonId(StringUtils.parserInt(reasonId));
		orderOperateRequest.setType(0);
		orderOperateRequest.setBizOrderId(StringUtils.parserLong(mOrderId));
		return startRequest(BASE_URL, listener, REQ_TYPE_CANCEL_ORDER,orderOperateRequest,OrderOperateResponse.class,BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	/**
	 * Like cancelOrderR, this is sent without a cache property.
	 */
	public ApiID noitifyDeliveryR(Object listener){
		NotifyDeliveryRequest notifyDeliveryRequest = new NotifyDeliveryRequest();
		notifyDeliveryRequest.setOrderId(mOrderId);
		notifyDeliveryRequest.setSid(mSid);
		return startRequest(BASE_URL, listener, REQ_TYPE_NOTIFY_DELIVERY,notifyDeliveryRequest,NotifyDeliveryResponse.class,BaseRemoteBusiness.RequestMode.PARALLEL);
	}

	/**
	 * doPayR, doHelpPayR and confirmReceiveR all send a DoPayRequest. They differ only in the
	 * PayType value and the request-type constant, so each gets its own cache key.
	 */
	public ApiID doPayR(Object listener){
		DoPayRequest doPayRequest = new DoPayRequest();
		doPayRequest.setSid(mSid);
		doPayRequest.setOrderId(StringUtils.parserLong(mOrderId));
		doPayRequest.setPayType(PayType.PAY.getValue());
		return startRequest(BASE_URL, getApiProperty(REQ_TYPE_DO_PAY_ORDER), listener, REQ_TYPE_DO_PAY_ORDER, doPayRequest,DoPayResponse.class,BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	public ApiID doHelpPayR(Object listener){
		DoPayRequest doHelpPayRequest = new DoPayRequest();
		doHelpPayRequest.setSid(mSid);
		doHelpPayRequest.setOrderId(StringUtils.parserLong(mOrderId));
		doHelpPayRequest.setPayType(PayType.FRIEND_HELP_PAY.getValue());
		return startRequest(BASE_URL, getApiProperty(REQ_TYPE_DO_HELP_PAY_ORDER), listener, REQ_TYPE_DO_HELP_PAY_ORDER, doHelpPayRequest,DoPayResponse.class,BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	public ApiID confirmReceiveR(Object listener){
		DoPayRequest confirmReceiveRequest = new DoPayRequest();
		confirmReceiveRequest.setSid(mSid);
		confirmReceiveRequest.setOrderId(StringUtils.parserLong(mOrderId));
		confirmReceiveRequest.setPayType(PayType.CONFIRM_RECEIVE.getValue());
		return startRequest(BASE_URL, getApiProperty(REQ_TYPE_DO_CONFIRM_GOOD_ORDER), listener, REQ_TYPE_DO_CONFIRM_GOOD_ORDER, confirmReceiveRequest,DoPayResponse.class,BaseRemoteBusiness.RequestMode.PARALLEL);
	}
	
	/**
	 * Marks the call as POST and passes null for URL, listener and request mode, unlike the other
	 * calls, which pass BASE_URL and PARALLEL. Returns null without sending when the request is
	 * null.
	 */
	public ApiID doRateR(DoRateRequest request, Class<?> responseClass) {
		ApiID apiId = null;
		if (null != request) {
			ApiProperty apiProperty = new ApiProperty();
			apiProperty.setPost(true);
			apiId = startRequest(null, apiProperty, null, REQ_TYPE_DO_RATE,
					request, responseClass, null);
		}
		return apiId;
	}
	
	/**
	 * Fills the rating request from its arguments, not from the mOrderId and mSid fields.
	 */
	public ApiID doRateR(String orderId, String sid, String mainRate, String subRate) {
		DoRateRequest request = new DoRateRequest();
		request.setOrderId(orderId);
		request.setSid(sid);
		request.setMainOrderRateInfo(mainRate);
		request.setSubOrderRateInfo(subRate);
        return doRateR(request, DoRateResponse.class);
	}

}
