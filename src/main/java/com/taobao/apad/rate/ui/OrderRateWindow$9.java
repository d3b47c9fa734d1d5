/*
 * Handles an error event from loading order rating info by switching to the result content and
 * showing the error message with null text. It logs nothing and passes no API text.
 */
package com.taobao.apad.rate.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.rate.ui.OrderRateWindow;

public class OrderRateWindow$9 implements IBusinessListener<APIEvent.ErrorEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$9(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onHappen(APIEvent.ErrorEvent event) {
      OrderRateWindow.showResultContent(this.owner);
      OrderRateWindow.showErrorMessage(this.owner, null);
   }
}
