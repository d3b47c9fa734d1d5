/*
 * On a failure result, shows a fixed generic error toast instead of the server's text, then clears
 * the submitting flag. Unlike the other failure handlers, it does not change the loading page.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;

public class DetailAddressFace$8 implements IBusinessListener<APIEvent.FailureEvent> {
   public DetailAddressFace$8(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   public void onHappen(APIEvent.FailureEvent event) {
      ToastHelper.showTip(R.string.mytao_2_address_errorfeedback);
      // Resetting the flag here means a failed save does not leave the form stuck in its
      // submitting state.
      this.detailAddressFace.submitting = false;
   }

   final DetailAddressFace detailAddressFace;
}
