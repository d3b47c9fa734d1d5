/*
 * Handles a successful address removal by showing the remove-success toast and navigating back. It
 * does not touch the loading page or the submitting flag before calling back().
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;

public class DetailAddressFace$15 implements IBusinessListener<APIEvent.SuccessEvent> {
   public DetailAddressFace$15(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   public void onHappen(APIEvent.SuccessEvent event) {
      ToastHelper.showTip(R.string.mytao_2_address_remove_successfeedback);
      // Navigation happens straight after the toast, with no logging in between.
      this.detailAddressFace.back();
   }

   final DetailAddressFace detailAddressFace;
}
