/*
 * Handles a system-mistake event from the request that loads an order's rating info. It switches
 * the window to its result content and shows the API's error text there. It then logs a
 * "getorderrateinfo_error" availability error whose detail is the order id and the API code joined
 * by a colon.
 */
package com.taobao.apad.rate.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.rate.ui.OrderRateWindow;
import unnamed.UtLogger;

public class OrderRateWindow$10 implements IBusinessListener<APIEvent.SystemMistakeEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$10(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.SystemMistakeEvent event) {
      OrderRateWindow.showResultContent(this.owner);
      OrderRateWindow.showErrorMessage(this.owner, event.getApiText());
      // The detail string is built as orderId + ":" + apiCode, so order 123 with code E1 logs
      // "123:E1".
      UtLogger.errorAvailability(R.string.ut_rate, "getorderrateinfo_error", "get orderrate info error", OrderRateWindow.getOrderId(this.owner) + ":" + event.getApiCode());
   }
}
