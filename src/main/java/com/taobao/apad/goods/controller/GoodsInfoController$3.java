/*
 * Error listener for the status request; it keeps a controller reference but does nothing, so
 * errors leave the shop view unchanged.
 */
package com.taobao.apad.goods.controller;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.controller.GoodsInfoController;

public class GoodsInfoController$3 implements IBusinessListener<APIEvent.ErrorEvent> {

	final GoodsInfoController controller;
	public GoodsInfoController$3(GoodsInfoController controller) {
		this.controller = controller;
	}

	@Override
	public void onHappen(APIEvent.ErrorEvent errorEvent) {
	}
	
}
