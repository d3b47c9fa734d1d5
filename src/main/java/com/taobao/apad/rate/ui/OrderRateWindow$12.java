/*
 * Handles an error event from the rating submission by hiding the loading dialog and calling
 * onFailure on the callback when one is set. Unlike the failure and system-mistake handlers, it
 * shows no tip and logs nothing.
 */
package com.taobao.apad.rate.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.rate.ui.OrderRateWindow;

public class OrderRateWindow$12 implements IBusinessListener<APIEvent.ErrorEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$12(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onHappen(APIEvent.ErrorEvent event) {
      OrderRateWindow.hideLoadingDialog(this.owner);
      if(OrderRateWindow.getCallback(this.owner) != null) {
         OrderRateWindow.getCallback(this.owner).onFailure();
      }

   }
}
