/*
 * Handles a failed address deletion. It shows the server's text, hides the loading page, clears
 * the submitting flag and logs a delete availability error.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class DetailAddressFace$16 implements IBusinessListener<APIEvent.FailureEvent> {
   public DetailAddressFace$16(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.FailureEvent event) {
      ToastHelper.showTip(event.getApiText());
      // loadPage is used without a null check, so it must exist before the delete request's
      // failure is delivered.
      this.detailAddressFace.loadPage.hide();
      this.detailAddressFace.submitting = false;
      // The delete keys are logged here. No commitFail call is made, unlike in the update-failure
      // handler.
      UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_delete_fail", "can't delete a address", "");
   }

   final DetailAddressFace detailAddressFace;
}
