/*
 * Collects order and trade operations. All but one method forward their request object unchanged
 * to the inherited asyncCall and return its ApiID, so request fields and call order are left to
 * the caller. getOrderListDataLogic instead configures paging on the caller's settings and returns
 * list logic from buildListDataLogic.
 */
package com.taobao.apad.business;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;

import cyvolor.com.taobao.mtop.order.getOrderCount.ComTaobaoMtopOrderGetOrderCountRequest;
import cyvolor.com.taobao.mtop.trade.notifyDelivery.ComTaobaoMtopTradeNotifyDeliveryRequest;
import cyvolor.mtop.order.delOrder.MtopOrderDelOrderRequest;
import cyvolor.mtop.order.doPay.MtopOrderDoPayRequest;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailRequest;
import cyvolor.mtop.order.queryOrderList.MtopOrderQueryOrderListRequest;
import cyvolor.mtop.order.viewCardCode.MtopOrderViewCardCodeRequest;
import cyvolor.mtop.trade.adjustBuildOrder.MtopTradeAdjustBuildOrderRequest;
import cyvolor.mtop.trade.buildOrder.MtopTradeBuildOrder3Request;
import cyvolor.mtop.trade.createOrder.MtopTradeCreateOrder3Request;
import cyvolor.mtop.trade.delayTimeout.MtopTradeDelayTimeoutRequest;
import cyvolor.mtop.trade.orderOperate.MtopTradeOrderOperateRequest;

import mtopsdk.mtop.common.ApiID;

public class OrderBusiness extends XBusiness {

    public ApiID getOrderCount(ComTaobaoMtopOrderGetOrderCountRequest getOrderCount) {
        return asyncCall(getOrderCount);
    }

    public ApiID getOrderDetail(MtopOrderQueryOrderDetailRequest queryOrderDetail) {
        return asyncCall(queryOrderDetail);
    }

    public ApiID queryOrderDoPay(MtopOrderDoPayRequest doPay) {
        return asyncCall(doPay);
    }

    public ApiID queryOrderOperate(MtopTradeOrderOperateRequest orderOperate) {
        return asyncCall(orderOperate);
    }
    
    public ApiID queryNotifyDelivery(ComTaobaoMtopTradeNotifyDeliveryRequest notifyDelivery) {
        return asyncCall(notifyDelivery);
    }

    /**
     * Sends a single request for one order-list page; getOrderListDataLogic below wraps the same
     * request type in paging logic instead.
     */
    public ApiID queryOrderList(MtopOrderQueryOrderListRequest queryOrderList) {
        return asyncCall(queryOrderList);
    }

    /**
     * Writes the order-list keys into logicSettings itself, not a copy, so they stay set for the
     * caller. The page number goes out as page and the page size as pageSize. Results are read
     * from cell and the total count from total.
     */
    public ListDataLogic getOrderListDataLogic(MtopOrderQueryOrderListRequest request, XLogicSettings logicSettings){
    	logicSettings.setCurrentPageKey("page");
    	logicSettings.setPageSizeKey("pageSize");
    	// Keeps a caller's positive page size and replaces only zero or a negative value; for
    	// example, 0 becomes 10 while 20 stays 20.
    	if(logicSettings.getPageSize() <= 0){
    		logicSettings.setPageSize(10);
    	}
    	logicSettings.setResultListKey("cell");
    	logicSettings.setTotalNumKey("total");
    	
		return buildListDataLogic(request, logicSettings);
    }
    
    public ApiID buildOrder(MtopTradeBuildOrder3Request buildOrder) {
        return asyncCall(buildOrder);
    }

    public ApiID createOrder(MtopTradeCreateOrder3Request createOrder) {
        return asyncCall(createOrder);
    }

    public ApiID adjustBuildOrder(MtopTradeAdjustBuildOrderRequest adjustBuildOrder) {
        return asyncCall(adjustBuildOrder);
    }
    
    public ApiID queryViewCardCode(MtopOrderViewCardCodeRequest request){
    	return asyncCall(request);
    }
    
    public ApiID delOrder(MtopOrderDelOrderRequest request){
    	return asyncCall(request);
    }

    public ApiID delayTimeout(MtopTradeDelayTimeoutRequest request){
    	return asyncCall(request);
    }
}
