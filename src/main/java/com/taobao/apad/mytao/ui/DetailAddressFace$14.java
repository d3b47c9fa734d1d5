/*
 * Handles a failed address update by mapping the API error code to the form field that was
 * rejected. The first keyword found decides which field gets focus, a visual mark and a toast.
 * Every branch then clears the submitting flag, hides the loading page if present, and logs both
 * an availability error and a failed edit commit.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.Locale;

import unnamed.AddressFormUtil;
import com.taobao.apad.mytao.ui.DetailAddressFace;
import unnamed.ToastHelper;
import unnamed.UtLogger;

public class DetailAddressFace$14 implements IBusinessListener<APIEvent.FailureEvent> {
   public DetailAddressFace$14(DetailAddressFace detailAddressFace) {
      this.detailAddressFace = detailAddressFace;
   }

   @Override
   @Happen(
      stopPropagation = true
   )
   public void onHappen(APIEvent.FailureEvent event) {
      // The API code tells which form field was rejected; focus and mark it.
      String code = event.getApiCode().trim().toUpperCase(Locale.CHINESE);
      // The code has been trimmed and upper-cased, so getApiCode() must not be null. The checks
      // run in order with contains, so the first match wins. For example, a code of
      // INVALID_MOBILE_NAME goes to the name branch, not the mobile branch.
      if(code.contains("NAME")) {
         this.detailAddressFace.fullNameEdit.requestFocus();
         AddressFormUtil.markView(this.detailAddressFace.fullNameEdit);
         ToastHelper.showTip(R.string.mytao_2_address_fullname_empty_error);
      } else if(code.contains("MOBILE")) {
         this.detailAddressFace.mobileEdit.requestFocus();
         AddressFormUtil.markView(this.detailAddressFace.mobileEdit);
         ToastHelper.showTip(R.string.mytao_2_address_phone_nonnumber_error);
      } else if(code.contains("POST")) {
         this.detailAddressFace.postEdit.requestFocus();
         AddressFormUtil.markView(this.detailAddressFace.postEdit);
         ToastHelper.showTip(R.string.mytao_2_address_code_error);
      } else if(code.contains("ADDRESS DIVISION")) {
         this.detailAddressFace.regionView.requestFocus();
         AddressFormUtil.markView(this.detailAddressFace.regionView);
         ToastHelper.showTip(event.getApiText());
      } else if(code.contains("ADDRESS DETAIL")) {
         this.detailAddressFace.addressDetailEdit.requestFocus();
         AddressFormUtil.markView(this.detailAddressFace.addressDetailEdit);
         ToastHelper.showTip(R.string.mytao_2_address_detail_error);
      } else {
         ToastHelper.showTip(event.getApiText());
      }

      // This runs after every branch, so the submitting state never stays set after a failed
      // update.
      this.detailAddressFace.submitting = false;
      if(this.detailAddressFace.loadPage != null) {
         this.detailAddressFace.loadPage.hide();
      }

      UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_update_fail", "can't update a address", "");
      // commitFail receives the raw code and text, not the trimmed and upper-cased copy used for
      // matching.
      UtLogger.commitFail("DeliveryAddress", "EditDeliveryAddress", event.getApiCode(), event.getApiText());
   }

   final DetailAddressFace detailAddressFace;
}
