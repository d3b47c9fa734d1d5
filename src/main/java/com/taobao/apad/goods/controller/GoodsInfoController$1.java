/*
 * Success listener for a batch status request that marks the shop view online when the first
 * returned entry has status "1". The response, its data, the list, the first entry and the status
 * are each null-checked. Any missing piece leaves the view unchanged, and entries after the first
 * are never read.
 */
package com.taobao.apad.goods.controller;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.List;

import cyvolor.mtop.ww.wwstatusbatch.MtopWwWwstatusbatchResponse;

import com.taobao.apad.goods.controller.GoodsInfoController;
import unnamed.StringUtils3;
import unnamed.WwStatus;
import unnamed.WwStatusData;

public class GoodsInfoController$1 implements IBusinessListener<APIEvent.SuccessEvent> {

	final GoodsInfoController controller;
	public GoodsInfoController$1(GoodsInfoController controller) {
		this.controller = controller;
	}

	@Override
	public void onHappen(APIEvent.SuccessEvent successEvent) {
		MtopWwWwstatusbatchResponse response = successEvent
				.getResponse(MtopWwWwstatusbatchResponse.class);
		if (response != null) {
			WwStatusData wsd = response.getData();
			if (wsd != null) {
				List<WwStatus> wwList = wsd.getWwList();
				// An empty list is treated like null, so get(0) is reached only when there is at
				// least one entry.
				if (wwList != null && wwList.size() != 0) {
					WwStatus wwStatus = wwList.get(0);
					if (wwStatus != null) {
						String status = wwStatus.getStatus();
						// Only the exact string 1 counts; any other value, such as 0, is ignored,
						// and the view is never set back offline here.
						if (!StringUtils3.isEmpty(status)
								&& "1".equals(status)) {
							GoodsInfoController.getShopInfoView(controller).setWangWangOnLine();
						}
					}
				}
			}
		}
	}
}
