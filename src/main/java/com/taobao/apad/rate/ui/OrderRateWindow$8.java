/*
 * Handles a failure event from the request that loads an order's rating info. It switches to the
 * result content, shows the API's error text, and logs a "getorderrateinfo_error" availability
 * error with the order id and API code joined by a colon. This is the same logging the
 * system-mistake handler does.
 */
package com.taobao.apad.rate.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.rate.ui.OrderRateWindow;
import unnamed.UtLogger;

public class OrderRateWindow$8 implements IBusinessListener<APIEvent.FailureEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$8(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.FailureEvent event) {
      OrderRateWindow.showResultContent(this.owner);
      OrderRateWindow.showErrorMessage(this.owner, event.getApiText());
      UtLogger.errorAvailability(R.string.ut_rate, "getorderrateinfo_error", "get orderrate info error", OrderRateWindow.getOrderId(this.owner) + ":" + event.getApiCode());
   }
}
