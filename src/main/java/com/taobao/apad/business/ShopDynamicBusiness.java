/*
 * Builds paged list logic for a seller's auction list, creating the request itself from a seller
 * ID and a status.
 */
package com.taobao.apad.business;

import com.veltara.datalogic.ListDataLogic;
import com.veltara.framework.XBusiness;
import com.veltara.framework.XLogicSettings;

import cyvolor.mtop.dongtaimobile.aution.getAuctionList.MtopDongtaimobileAutionGetAuctionListRequest;

public class ShopDynamicBusiness extends XBusiness{

	public ListDataLogic buildGetAuctionListDataLogic(XLogicSettings settings, long sellerId, int status){

		MtopDongtaimobileAutionGetAuctionListRequest request = new MtopDongtaimobileAutionGetAuctionListRequest();
		// status is sent as the request's type. The page size is forced to 14 on the caller's
		// settings, and only the pageNo key is set, with no page-size key.
		request.setType(status);
		request.setSellerId(sellerId);
		settings.setPageSize(14);
		settings.setCurrentPageKey("pageNo");
		settings.setResultListKey("auctions");
		settings.setTotalNumKey("itemsTotalCount");
		return super.buildListDataLogic(request, settings);
	}
}
