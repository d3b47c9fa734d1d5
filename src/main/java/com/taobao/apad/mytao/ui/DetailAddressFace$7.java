/*
 * Handles a successful address save by showing the modify-success toast and navigating back.
 * Unlike the edit handler, it neither hides the loading page nor commits a success log.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;

public class DetailAddressFace$7 implements IBusinessListener<APIEvent.SuccessEvent> {
   public DetailAddressFace$7(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   public void onHappen(APIEvent.SuccessEvent event) {
      ToastHelper.showTip(R.string.mytao_2_address_modify_successfeedback);
      // back() is called right after the toast, so the caller leaves the detail page on every
      // success.
      this.detailAddressFace.back();
   }

   final DetailAddressFace detailAddressFace;
}
