/*
 * Handles a failed request on the address page. It shows the API text as a toast if there is one,
 * puts the loading page into its server-error state with errorIcon1, and records an add-address
 * availability error.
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

public class DetailAddressFace$11 implements IBusinessListener<APIEvent.FailureEvent> {
   public DetailAddressFace$11(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.FailureEvent event) {
      if(event.getApiText() != null) {
         ToastHelper.showTip(event.getApiText());
      }

      // The message comes from the resources of MainActivity.getInstance(), so that instance has
      // to exist when this failure arrives.
      String message = MainActivity.getInstance().getResources().getString(R.string.mytao_server_error);
      this.detailAddressFace.loadPage.showError(LoadPage.errorIcon1, message);
      // The add-address keys are logged whatever the API text was, and the last argument is left
      // empty.
      UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_add_fail", "can't add a new address", "");
   }

   final DetailAddressFace detailAddressFace;
}
