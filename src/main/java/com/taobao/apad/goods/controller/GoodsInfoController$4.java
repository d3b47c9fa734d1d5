/*
 * System-mistake listener that does nothing itself; its handler is annotated @Happen with
 * stopPropagation set to true.
 */
package com.taobao.apad.goods.controller;

import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.goods.controller.GoodsInfoController;

public class GoodsInfoController$4 implements IBusinessListener<APIEvent.SystemMistakeEvent> {

	final GoodsInfoController controller;

	public GoodsInfoController$4(GoodsInfoController controller) {
		this.controller = controller;
	}

	@Happen(stopPropagation = true)
	@Override
	public void onHappen(APIEvent.SystemMistakeEvent event) {

	}
}
