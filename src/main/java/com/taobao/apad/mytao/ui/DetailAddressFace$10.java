/*
 * Handles a successful get-address-by-id response. It fills the form only when both the response
 * data and the target view are present, then hides the loading page and shows the container. If
 * the response, its data or the view is null, nothing happens and the loading page stays on
 * screen.
 */
package com.taobao.apad.mytao.ui;

import android.view.View;

import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import cyvolor.com.taobao.mtop.deliver.getAddressById.ComTaobaoMtopDeliverGetAddressByIdResponse;
import cyvolor.com.taobao.mtop.deliver.getAddressById.ComTaobaoMtopDeliverGetAddressByIdResponseData;

import com.taobao.apad.mytao.ui.DetailAddressFace;

public class DetailAddressFace$10 implements IBusinessListener<APIEvent.SuccessEvent> {
   public DetailAddressFace$10(DetailAddressFace detailAddressFace, View view) {
      this.detailAddressFace = detailAddressFace;
      this.view = view;
   }

   @Override
   public void onHappen(APIEvent.SuccessEvent event) {
      ComTaobaoMtopDeliverGetAddressByIdResponse response = event.getResponse(ComTaobaoMtopDeliverGetAddressByIdResponse.class);
      if(response != null) {
         ComTaobaoMtopDeliverGetAddressByIdResponseData data = response.getData();
         if(data != null && this.view != null) {
            // The address is written into the view before the container is made visible, so the
            // form appears already populated.
            this.detailAddressFace.fillAddress(this.view, data);
            this.detailAddressFace.loadPage.hide();
            this.detailAddressFace.container.setVisibility(View.VISIBLE);
         }
      }

   }

   final DetailAddressFace detailAddressFace;
   final View view;
}
