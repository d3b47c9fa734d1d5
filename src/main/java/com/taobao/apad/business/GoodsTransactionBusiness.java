/*
 * Builds paged list logic for the bid list by passing request and settings unchanged to
 * buildListDataLogic; no paging keys are set here.
 */
package com.taobao.apad.business;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;

import cyvolor.mtop.order.queryBidList.MtopOrderQueryBidListRequest;

public class GoodsTransactionBusiness extends XBusiness{

	public ListDataLogic getListDataLogic(MtopOrderQueryBidListRequest request, XLogicSettings settings){
		return buildListDataLogic(request, settings);
	}
}
