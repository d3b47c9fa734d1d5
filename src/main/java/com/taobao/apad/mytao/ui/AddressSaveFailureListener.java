/*
 * Turns a failure event from saving a new address into form feedback. The API code is matched
 * against field keywords to focus and mark the matching input of the NewAddressFace and show a tip
 * for it. The loading page is then hidden and the failure is logged to both the availability and
 * the metric logger.
 */
package com.taobao.apad.mytao.ui;

import com.taobao.apad.R;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;

import java.util.Locale;

import unnamed.AddressFormUtil;
import unnamed.NewAddressFace;
import unnamed.ToastHelper;
import unnamed.UtLogger;

//保存地址失败
public class AddressSaveFailureListener implements IBusinessListener<APIEvent.FailureEvent> {
 final NewAddressFace face;
 
 public AddressSaveFailureListener(NewAddressFace face){
  this.face = face;
 }
 
 @Override
 @Happen(stopPropagation = true)
 public void onHappen(APIEvent.FailureEvent event) {
   // Trimmed and upper-cased so matching ignores case. Tests run in order and only the first hit
   // applies, e.g. a code containing both NAME and MOBILE is handled as a name error.
   String fullError = event.getApiCode().trim().toUpperCase(Locale.CHINESE);
   if (fullError.contains("NAME")) {
    this.face.fullNameEdit.requestFocus();
    AddressFormUtil.markView(this.face.fullNameEdit);
    ToastHelper.showTip(R.string.mytao_2_address_fullname_empty_error);
   } else if (fullError.contains("MOBILE")) {
    this.face.mobileEdit.requestFocus();
    AddressFormUtil.markView(this.face.mobileEdit);
    ToastHelper.showTip(R.string.mytao_2_address_phone_nonnumber_error);
   } else if (fullError.contains("POST")) {
    this.face.postEdit.requestFocus();
    AddressFormUtil.markView( this.face.postEdit);
    ToastHelper.showTip(R.string.mytao_2_address_code_error);
   } else if (fullError.contains("ADDRESS DIVISION")) {
    this.face.regionView.requestFocus();
    AddressFormUtil.markView(this.face.regionView);
    ToastHelper.showTip(event.getApiText());
   } else if (fullError.contains("ADDRESS DETAIL")) {
    this.face.addressDetailEdit.requestFocus();
    AddressFormUtil.markView(this.face.addressDetailEdit);
    ToastHelper.showTip(R.string.mytao_2_address_detail_error);
   } else {
    ToastHelper.showTip(event.getApiText());
   }

   // Runs after whichever branch matched, so the loading overlay is dismissed for every failure.
   NewAddressFace.getLoadPage(this.face).hide();
   UtLogger.errorAvailability(R.string.ut_mytaobao, "addr_add_fail", "can't add a new address", "");
   UtLogger.commitFail("DeliveryAddress",  "AddDeliveryAddress", event.getApiCode(), event.getApiText());
 }

}
