/*
 * Completes a successful address edit. It hides the loading page if one exists, shows the
 * modify-success toast, commits a success log for editing a delivery address and navigates back.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class DetailAddressFace$13 implements IBusinessListener<APIEvent.SuccessEvent> {
   public DetailAddressFace$13(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   public void onHappen(APIEvent.SuccessEvent event) {
      // The null check lets this run even when no loading page was set up.
      if(this.detailAddressFace.loadPage != null) {
         this.detailAddressFace.loadPage.hide();
      }

      ToastHelper.showTip(R.string.mytao_2_address_modify_successfeedback);
      UtLogger.commitSuccess("DeliveryAddress", "EditDeliveryAddress");
      // back() comes last, so the toast and the success log are issued before the page is left.
      this.detailAddressFace.back();
   }

   final DetailAddressFace detailAddressFace;
}
