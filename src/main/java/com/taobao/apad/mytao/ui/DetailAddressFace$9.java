/*
 * On an error event, shows the fixed network-unavailable toast and clears the submitting flag. The
 * loading page is left as it is, and no availability error is logged.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;

public class DetailAddressFace$9 implements IBusinessListener<APIEvent.ErrorEvent> {
   public DetailAddressFace$9(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   public void onHappen(APIEvent.ErrorEvent event) {
      ToastHelper.showTip(R.string.mytao_network_unavailable_error);
      // The flag is reset after the toast, matching the failure handler, so both outcomes return
      // the form to its unsubmitted state.
      this.detailAddressFace.submitting = false;
   }

   final DetailAddressFace detailAddressFace;
}
