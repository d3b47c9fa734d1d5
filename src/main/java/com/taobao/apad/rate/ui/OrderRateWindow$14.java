/*
 * Handles a system-mistake event from the rating submission exactly as the failure handler does.
 * It hides the loading dialog, shows the API text as a tip, and calls onFailure on the callback
 * when set. It then logs "dorateinfo_error" with the order id and API code joined by a colon.
 */
package com.taobao.apad.rate.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.rate.ui.OrderRateWindow;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class OrderRateWindow$14 implements IBusinessListener<APIEvent.SystemMistakeEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$14(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.SystemMistakeEvent event) {
      OrderRateWindow.hideLoadingDialog(this.owner);
      ToastHelper.showTip(event.getApiText());
      if(OrderRateWindow.getCallback(this.owner) != null) {
         OrderRateWindow.getCallback(this.owner).onFailure();
      }

      UtLogger.errorAvailability(R.string.ut_rate, "dorateinfo_error", "submit orderrate info error", OrderRateWindow.getOrderId(this.owner) + ":" + event.getApiCode());
   }
}
