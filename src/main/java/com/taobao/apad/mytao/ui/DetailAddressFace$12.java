/*
 * Handles an error event rather than a failure result. It shows the API text as a toast if there
 * is one, puts the loading page into an error state with errorIcon9 and the load-error string, and
 * logs an add-address availability error.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.taobao.apad.activity.MainActivity;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class DetailAddressFace$12 implements IBusinessListener<APIEvent.ErrorEvent> {
   public DetailAddressFace$12(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.ErrorEvent event) {
      if(event.getApiText() != null) {
         ToastHelper.showTip(event.getApiText());
      }

      // This uses a different string and icon from the server-failure handler, so the two kinds of
      // outcome look different on the loading page.
      String message = MainActivity.getInstance().getResources().getString(R.string.mytao_load_error_entruenetstatus);
      this.detailAddressFace.loadPage.showError(LoadPage.errorIcon9, message);
      UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_add_fail", "can't add a new address", "");
   }

   final DetailAddressFace detailAddressFace;
}
