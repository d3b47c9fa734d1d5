/*
 * Handles a successful load of an order's rating info by pulling the typed response out of the
 * event. If the response or its data is null, it shows the result content with a null error
 * message. Otherwise it shows the result content and passes the data to populateData.
 */
package com.taobao.apad.rate.ui;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponse;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseData;

import com.taobao.apad.rate.ui.OrderRateWindow;

public class OrderRateWindow$7 implements IBusinessListener<APIEvent.SuccessEvent> {
   final OrderRateWindow owner;

   public OrderRateWindow$7(OrderRateWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onHappen(APIEvent.SuccessEvent event) {
      MtopOrderGetOrderRateInfoResponse response = event.getResponse(MtopOrderGetOrderRateInfoResponse.class);
      // A null response and null data take the same path, so a success without usable data is
      // shown like an error that has no text.
      if(response == null) {
         OrderRateWindow.showResultContent(this.owner);
         OrderRateWindow.showErrorMessage(this.owner, null);
      } else {
         MtopOrderGetOrderRateInfoResponseData responseData = response.getData();
         if(responseData == null) {
            OrderRateWindow.showResultContent(this.owner);
            OrderRateWindow.showErrorMessage(this.owner, null);
         } else {
            OrderRateWindow.showResultContent(this.owner);
            // The result content is shown before populateData fills it, matching the order used in
            // both error branches.
            OrderRateWindow.populateData(this.owner, responseData);
         }
      }
   }
}
