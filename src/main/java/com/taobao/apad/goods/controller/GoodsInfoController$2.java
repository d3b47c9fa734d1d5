/*
 * Failure listener for the status request that only logs an availability error with the
 * controller's current goods id; the shop view is left as it is.
 */
package com.taobao.apad.goods.controller;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.controller.GoodsInfoController;
import unnamed.UtLogger;

public class GoodsInfoController$2 implements IBusinessListener<APIEvent.FailureEvent> {

	final GoodsInfoController controller;
	
	public GoodsInfoController$2(GoodsInfoController controller) {
		this.controller = controller;
	}

	@Override
	public void onHappen(APIEvent.FailureEvent failureEvent) {
		// The goods data is read at failure time, so a null goods data on the controller would
		// throw here.
		UtLogger.errorAvailability(R.string.ut_detail, "wangwang_status_get_fail", "Failed to get the state Wangwang",
				GoodsInfoController.getGoodsData(controller).getGoodsId());
	}
	
}
