package com.taobao.apad.goods.controller;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.controller.GoodsInfoController;

public class GoodsInfoController$3 implements IBusinessListener<APIEvent.ErrorEvent> {

	final GoodsInfoController this$0;
	public GoodsInfoController$3(GoodsInfoController goodsinfocontroller) {
		this.this$0 = goodsinfocontroller;
	}

	@Override
	public void onHappen(APIEvent.ErrorEvent errorEvent) {
	}
	
}
