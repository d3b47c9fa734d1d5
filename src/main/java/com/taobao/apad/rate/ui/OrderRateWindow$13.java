/*
 * Handles a failure event from the rating submission. It hides the loading dialog, shows the API's
 * error text as a tip, and calls onFailure on the callback if one exists. It then logs a
 * "dorateinfo_error" availability error with the order id and API code joined by a colon.
 */
package com.taobao.apad.rate.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.rate.ui.OrderRateWindow;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class OrderRateWindow$13 implements IBusinessListener<APIEvent.FailureEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$13(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.FailureEvent event) {
      OrderRateWindow.hideLoadingDialog(this.owner);
      ToastHelper.showTip(event.getApiText());
      if(OrderRateWindow.getCallback(this.owner) != null) {
         OrderRateWindow.getCallback(this.owner).onFailure();
      }

      // The detail is orderId + ":" + apiCode, the same format used for the load errors.
      UtLogger.errorAvailability(R.string.ut_rate, "dorateinfo_error", "submit orderrate info error", OrderRateWindow.getOrderId(this.owner) + ":" + event.getApiCode());
   }
}
