/*
 * Reacts to a successful rating submission in a fixed order. It hides the loading dialog, shows a
 * success toast from a string resource, and calls onSuccess on the window's callback when one is
 * set. It then dismisses the window.
 */
package com.taobao.apad.rate.ui;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.rate.ui.OrderRateWindow;
import unnamed.ToastHelper;

public class OrderRateWindow$11 implements IBusinessListener<APIEvent.SuccessEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$11(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onHappen(APIEvent.SuccessEvent event) {
      OrderRateWindow.hideLoadingDialog(this.owner);
      ToastHelper.showFeedback(MainActivity.getInstance().getString(R.string.rate_dorate_success));
      if(OrderRateWindow.getCallback(this.owner) != null) {
         OrderRateWindow.getCallback(this.owner).onSuccess();
      }

      // Dismissal runs last, so the callback is notified while the window is still open.
      this.owner.dismiss();
   }
}
